/*
 * Helpers for UI work: run code on an activity's UI thread, show a short toast from any thread,
 * and test for portrait orientation.
 */
package fusion.lm.communal.utils.various;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UIUtil {

    public static void runUI(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public static void toastShortOnMain(final Context context, final String msg) {
        // Posting to the main looper lets background threads show a toast, which needs a looper
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @return 是否竖屏
     */
    public static boolean isOritationVertical(Context context) {
        // Landscape and undefined orientations both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
