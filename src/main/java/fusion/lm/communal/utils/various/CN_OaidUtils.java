/*
 * Collects device identifiers through the DeviceIdentifier and DeviceID library, on Android Q and
 * later only. The asynchronously delivered OAID is stored in static fields, in PhoneInfo and in
 * shared preferences under "oaid". getInstance(Context) must run before init, because getCN_OAID
 * uses the static context it saves.
 */
package fusion.lm.communal.utils.various;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;

import java.util.Locale;

public class CN_OaidUtils {

    private static String oaid;
    private static boolean isSupportOaid;
    private static volatile CN_OaidUtils instance;
    private static Context context;


    public static String getOaid() {
        return oaid;
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        CN_OaidUtils.isSupportOaid = isSupportOaid;
    }

    /**
     * Only the first context passed in is kept, as its application context. Later arguments are
     * ignored.
     */
    public static CN_OaidUtils getInstance(Context cont) {
        if (context == null) {
            context = cont.getApplicationContext();
        }
        if (instance == null) {
            synchronized (CN_OaidUtils.class) {
                if (instance == null) {
                    instance = new CN_OaidUtils();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // Below Q nothing is registered, so getOaid stays null and isSupportOaid stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DeviceIdentifier.register(application);
            JalvaLiaLogger.e("当前版本为androidQ,oaid初始化");
            getCN_OAID();
        }else {
            JalvaLiaLogger.e("当前版本不为androidQ,不加载oaid");
        }
    }

    public void getCN_OAID(){
        // The return values of these calls are not kept. Only the OAID passed to the callback
        // below is stored.
        DeviceIdentifier.getIMEI(context);

        DeviceIdentifier.getAndroidID(context);
        DeviceIdentifier.getWidevineID();
        DeviceIdentifier.getPseudoID();
        DeviceIdentifier.getGUID(context);
        DeviceID.supportedOAID(context);
        DeviceIdentifier.getOAID(context);
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.e("CN_OAID_lm_sdk",String.format(Locale.getDefault(),
                        "oaid:%s ", oaid));
                // An empty id, or one equal to the fixed string compared here, clears the support
                // flag. The id itself is stored unchanged in both cases.
                if (TextUtils.isEmpty(oaid) || oaid.equals("00000000-0000-0000-0000-000000000000")){
                    setIsSupportOaid(false);
                }else {
                    setIsSupportOaid(true);
                }
                CN_OaidUtils.oaid = oaid;
                PhoneInfo.getInstance(context).setOAID(oaid);
                SharePreferencesUtil.setString(context,"oaid",oaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {

            }
        });
    }

}
