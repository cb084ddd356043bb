/*
 * Application-level hooks for creation, termination, configuration change and base-context attach,
 * each given the Application instance.
 */
package fusion.lm.means.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface Appication {
    void onCreate(Application application);

    void onTerminate(Application application);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onAttachBaseContext(Application application, Context base);

}
