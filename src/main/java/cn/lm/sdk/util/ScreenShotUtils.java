/*
 * Draws the activity's decor view into a new ARGB_8888 bitmap, and can insert a bitmap into the
 * device's MediaStore images.
 */
package cn.lm.sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * 截图并保存到相册
 */
public class ScreenShotUtils {

    /** 截取当前窗口 */
    public static Bitmap captureScreenWindow(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws when the width or height is 0, which is the case before the
        // view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 保存到相册 */
    public static void saveBitmapForSdCard(Activity activity, String name, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, name, name);
    }
}
