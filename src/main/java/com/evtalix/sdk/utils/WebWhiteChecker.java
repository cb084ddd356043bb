/*
 * Looks for a blank white screen in an X5 WebView. Half a second after startCheck, it takes a
 * half-size snapshot, through the X5 extension or through CapturePictureUtils when there is none,
 * and counts the pixels that are pure white. If more than 90 percent are white, it clears the X5
 * cache and shows HelpDialog. mContext must be an Activity, because it is cast to one.
 */
package com.evtalix.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.evtalix.sdk.view.HelpDialog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

public class WebWhiteChecker {

    Context mContext;
    WebView x5Webview;
    String url;

    private int whitePixelCount = 0; // 白像素个数

    public WebWhiteChecker(Context mContext, WebView webView, String url) {
        this.mContext = mContext;
        this.x5Webview = webView;
        this.url = url;
    }

    public void startCheck() {
        LMH5GameLogger.e("WebWhiteChecker startCheck");
        // The runnable runs 500 ms later on the view's message queue, giving the page time to
        // draw.
        x5Webview.postDelayed(() -> {
            try {
                // 开始生成1/2的WebView大小的截图
                Bitmap bitmap =
                    Bitmap.createBitmap(x5Webview.getWidth() / 2, x5Webview.getHeight() / 2, Bitmap.Config.ARGB_8888);
                // createBitmap throws IllegalArgumentException when the view is not laid out yet:
                // a width of 1 gives 1 / 2 = 0. The catch below then logs it.
                LMH5GameLogger.e("WebWhiteChecker bitmap = " + bitmap);
                // Scale factors of 0.5 fit the snapshot into the half-size bitmap.
                // checkOnSubThread runs from the completion callback.
                if (x5Webview.getX5WebViewExtension() != null) {
                    x5Webview.getX5WebViewExtension().snapshotVisible(bitmap, false, false, false, false, 0.5f, 0.5f,
                        new Runnable() {
                            @Override
                            public void run() {
                                LMH5GameLogger.e("WebWhiteChecker snapshotVisible run");
                                checkOnSubThread(bitmap);
                            }
                        });

                } else {
                    LMH5GameLogger.e("WebWhiteChecker x5webview getX5WebViewExtension null");
                    // 借助Android自带WebView截图功能
                    Bitmap system_bitmap = CapturePictureUtils.snapshotByWebView(x5Webview);
                    LMH5GameLogger.e("WebWhiteChecker snapshotByWebView system_bitmap=" + system_bitmap);
                    // If the fallback snapshot is null, the check is skipped.
                    if (system_bitmap != null) {
                        checkOnSubThread(system_bitmap);
                    }
                }
            } catch (Exception e) {
                LMH5GameLogger.e("WebWhiteChecker error = " + e.getMessage());
            }
        }, 500);

    }

    // 清理缓存及cookie
    public void clearDataAndCache() {
        QbSdk.clearAllWebViewCache(mContext, true);
    }

    /**
     * Counts only fully opaque pure white (0xFFFFFFFF). A near-white or semi-transparent pixel
     * does not count.
     */
    private void checkOnSubThread(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int color = bitmap.getPixel(i, j);

                if (color == 0xFFFFFFFF) {
                    whitePixelCount++;
                }
            }
        }

        // With zero white pixels, the rate is not computed at all.
        if (whitePixelCount > 0) {
            // Example: a 540x960 bitmap with 480000 white pixels gives 48000000 / 540 / 960 =
            // 92.59, cast to 92, which is over 90.
            int rate = (int)(whitePixelCount * 100.0f / width / height);
            LMH5GameLogger.e("白屏检测：rate = " + rate);

            if (rate > 90) {
                LMH5GameLogger.e("白屏检测：当前是白屏 rate = " + rate);
                clearDataAndCache();
                // Throws ClassCastException if mContext is not an Activity.
                HelpDialog.getInstance((Activity)mContext).show();
            }
        }

        // The bitmap cannot be used after recycle, so this must stay the last step.
        bitmap.recycle();
    }
}
