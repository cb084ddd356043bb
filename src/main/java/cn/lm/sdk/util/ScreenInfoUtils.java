/*
 * Reports screen and window sizes, the status bar height and cutout rectangles, all in pixels.
 * Sizes come from two sources: the resources' DisplayMetrics, and the default display of the
 * WindowManager. The methods keep no state, so each can be called on its own.
 */
package cn.lm.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕信息
 */
public class ScreenInfoUtils {

    /** 屏幕宽高(不含虚拟按键) */
    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenHeight(Context context) {
        return getScreenWidthAndHeight(context)[1];
    }

    /** 当前窗口宽度 */
    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /** 屏幕宽度(含虚拟按键) */
    public static int getHasVirtualWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /** 屏幕高度(含虚拟按键) */
    public static int getHasVirtualHight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name in the "android" package; getIdentifier returns
        // 0 when no such resource exists, and the next line then falls back to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 刘海等不可显示区域 */
    public static List<Rect> getDisplayCouput(Context context) {
        List<Rect> rects = new ArrayList<>();
        // DisplayCutout exists from API 28, and only an Activity has a window whose decor view can
        // report insets; any other context gets an empty list.
        if (Build.VERSION.SDK_INT >= 28 && context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            // getRootWindowInsets is null until the decor view is attached, for example when this
            // is called before the window is shown.
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                rects.addAll(cutout.getBoundingRects());
            }
        }
        return rects;
    }
}
