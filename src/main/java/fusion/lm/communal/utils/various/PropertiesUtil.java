/*
 * Loads key/value settings from the app asset named by CONFIG_SDK through one shared eager
 * instance, returning them as a Properties object from readProperties.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
    private static final String CONFIG_SDK = "lm_sdk_config";
    private static final PropertiesUtil propInstance = new PropertiesUtil();

    public static PropertiesUtil getInstance() {
        return propInstance;
    }

    public Properties readProperties(Context context) {
        Properties properties = null;
        try {
            // If the asset cannot be opened, the method returns null. If loading fails after that,
            // the Properties object created so far is returned.
            InputStream inputStream = context.getResources().getAssets().open(CONFIG_SDK);
            properties = new Properties();
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
