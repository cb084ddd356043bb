/*
 * Reads the current resource configuration. Only portrait returns true, so landscape and undefined
 * orientations return false.
 */
package cn.lm.sdk.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenOrientationUtil {

    /** 是否竖屏 */
    public static boolean isVertialScreen(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
