/*
 * Renders a WebView's captured Picture into a bitmap of the same size.
 */
package com.evtalix.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

import com.tencent.smtt.sdk.WebView;

public class CapturePictureUtils {

    /**
     * 对WebView截图，内容为空时返回null
     */
    public static Bitmap snapshotByWebView(WebView webView) {
        Picture picture = webView.capturePicture();
        if (picture == null || picture.getWidth() <= 0 || picture.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 5000 page needs 21,600,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        return bitmap;
    }
}
