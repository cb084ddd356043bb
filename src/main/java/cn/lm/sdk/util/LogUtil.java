/*
 * Builds compact usage-report strings from integer counters kept through SpUtils and zeroes them
 * afterwards. Float-view counters live under "log_<i>_<j>" (i 0 to 9, j 0 to 1), login/register
 * counters under "log2_1" to "log2_8", and four account-menu counters under named keys that
 * setMenulog increments. Each report method skips zero counters and joins entries with '|', and
 * each has a reset method that clears the same keys. generateFloatViewLog also reads and refreshes
 * cached float-menu names, drawing on CallbackResultService.initResult.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import cn.lm.sdk.CallbackResultService;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

public class LogUtil {
    /**
     * flag is unboxed here; it decides whether cached menu names are read and then rewritten.
     */
    public static String generateFloatViewLog(Boolean flag, Context context) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 2; j++) {
                int value = SpUtils.getIntValue(context, "log_" + i + "_" + j);
                // A stored value of 0 means no activity, so it produces no entry.
                if (value == 0) {
                    continue;
                }
                // Row 0 and row 9 get fixed labels; rows 1 to 8 are named after float menus, row i
                // taking menu i-1.
                if (i == 0) {
                    sb.append("浮标" + "-" + i + "-" + j + ":" + value + "|");
                } else if (i == 9) {
                    sb.append("广告-" + i + "-" + j + ":" + value + "|");
                    // For row 9 only the first non-zero column is reported; break leaves the inner
                    // loop so the other column is skipped.
                    break;
                } else {
                    // With flag set, a cached name under "menu_<i>" wins, and the continue skips
                    // the fallback so the entry is not appended twice.
                    if (flag) {
                        String menuName = SpUtils
                                .getStringValue(context, "menu_" + i);
                        if (!TextUtils.isEmpty(menuName)) {
                            sb.append(menuName + "-" + i + "-" + j + ":"
                                    + value + "|");
                            continue;
                        }
                    }
                    // Fallback to the current menu list; if initResult or its menu list is null
                    // the entry is dropped.
                    if (CallbackResultService.initResult != null
                            && CallbackResultService.initResult.getFloatMenus() != null) {
                        sb.append(CallbackResultService.initResult.getFloatMenus().get((i - 1))
                                .getName()
                                + "-" + i + "-" + j + ":" + value + "|");
                    }
                }
            }
        }
        // The cache is rewritten after the string is built, so names read above come from the
        // previous call made with flag set; menu k is stored under "menu_k", starting at 1 to
        // match row numbers.
        if (flag && CallbackResultService.initResult != null && CallbackResultService.initResult.getFloatMenus() != null) {
            int size = CallbackResultService.initResult.getFloatMenus().size();
            for (int i = 1; i < size + 1; i++) {
                SpUtils.setStringValue(
                        context,
                        "menu_" + i,
                        CallbackResultService.initResult.getFloatMenus().get((i - 1))
                                .getName());
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing '|'; e.g. log_0_1=3 and log_9_0=2 give "浮标-0-1:3|广告-9-0:2".
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static void resetFloatViewLog(Context context) {
        // Clears exactly the 20 keys generateFloatViewLog reads; cached menu names are left in
        // place.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 2; j++) {
                SpUtils.setIntValue(context, "log_" + i + "_" + j, 0);
            }
        }
    }

    public static String generateLoginRegisterLog(Context context) {
        StringBuilder sb = new StringBuilder();
        // Reports each non-zero counter as "<index>:<count>"; e.g. log2_2=1 and log2_5=4 give
        // "2:1|5:4", and all zeros give an empty string.
        for (int i = 1; i < 9; i++) {
            int action = SpUtils.getIntValue(context,
                    "log2_" + i);
            if (action == 0) {
                continue;
            }
            sb.append(i + ":" + action + "|");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static void resetLoginRegisterLog(Context context) {
        for (int i = 1; i < 9; i++) {
            SpUtils.setIntValue(context, "log2_" + i, 0);
        }
    }

    public static String getMenuLog(Context context) {
        StringBuilder sb = new StringBuilder();
        int action = SpUtils.getIntValue(context,
                "log_account_hot");
        // Only positive counts are reported, each under its fixed label.
        if (action > 0) {
            sb.append("热点:" + action + "|");
        }
        action = SpUtils.getIntValue(context,
                "log_account_gift");
        if (action > 0) {
            sb.append("礼包:" + action + "|");
        }
        action = SpUtils.getIntValue(context,
                "log_account_gonglue");
        if (action > 0) {
            sb.append("攻略:" + action + "|");
        }
        action = SpUtils.getIntValue(context,
                "log_account_my");
        if (action > 0) {
            // The last label is appended without a separator.
            sb.append("账号:" + action);
        }
        JalvaLiaLogger.d("getMenuLog:" + sb.toString(),"sendLog");
        return sb.toString();
    }

    public static void resetMenulog(Context context) {
        // Zeroes the four counters read by getMenuLog and written by setMenulog.
        SpUtils.setIntValue(context,
                "log_account_hot", 0);
        SpUtils.setIntValue(context,
                "log_account_gift", 0);
        SpUtils.setIntValue(context,
                "log_account_gonglue", 0);
        SpUtils.setIntValue(context,
                "log_account_my", 0);
    }

    public static void setMenulog(Context context, int index) {
        String key = null;
        // Maps index 0 to 3 onto the four keys getMenuLog reads and adds one to that counter; e.g.
        // calling with index 1 twice from zero leaves log_account_gift at 2.
        switch (index) {
            case 0:
                key = "log_account_hot";
                break;
            case 1:
                key = "log_account_gift";
                break;
            case 2:
                key = "log_account_gonglue";
                break;
            case 3:
                key = "log_account_my";
                break;
        }
        int action = SpUtils.getIntValue(context, key);
        action++;
        SpUtils.setIntValue(context, key, action);
        JalvaLiaLogger.d(key+":"+action,"sendLog");
    }
}
