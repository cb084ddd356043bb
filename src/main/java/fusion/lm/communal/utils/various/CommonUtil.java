/*
 * Finds the name of the process this code runs in. It matches its own pid against the running app
 * processes.
 */
package fusion.lm.communal.utils.various;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CommonUtil {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // Returns null when the process list is unavailable, and also when no entry matches the
        // pid.
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
