/*
 * Builds and shows the SDK's dialogs and returns each one so the caller can keep a handle to it.
 * The TipsDialog variants all go through one private builder and differ only in which of the two
 * images they turn on and whether a cancel label is passed. A progress dialog runs its animation
 * from show until dismiss. An advertisement notice dialog is built from an image URL, a link URL
 * and a title.
 */
package cn.lm.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.lm.sdk.ui.TipsDialog;

public class DialogHelper {

    /**
     * Sets the texts and shows the dialog only while the activity is non-null and not finishing;
     * otherwise it returns a new TipsDialog with no texts that is never shown, so callers still
     * get an object back.
     */
    private static TipsDialog showTips(Activity context, boolean isHasTitleLeftIamge, boolean isHasBtnRightIamge, String title, String content, String action, String cancel) {
        TipsDialog confirmDialog;
        if (context != null && !context.isFinishing()) {
            confirmDialog = new TipsDialog(context, isHasTitleLeftIamge, isHasBtnRightIamge);
            confirmDialog.setTitleText(title);
            confirmDialog.setContentText(content);
            confirmDialog.setActionText(action);
            confirmDialog.setCancelText(cancel);
            confirmDialog.show();
        } else {
            confirmDialog = new TipsDialog(context, isHasTitleLeftIamge, isHasBtnRightIamge);
        }
        return confirmDialog;
    }


    /**
     * 没有左侧标题图标，有右侧按钮图标
     */
    public static TipsDialog showTipsOnlyNoClose(Activity context, String title, String content, String action, String cancel) {
        // Turns off the title-left image and keeps the right-button image.
        return DialogHelper.showTips(
                context, false, true, title, content, action, cancel);
    }

    /**
     * 有左侧标题图标，没有右侧按钮图标，无取消文字
     */
    public static TipsDialog showTipsOnlyNoCancel(Activity act, String title, String content, String action) {
        // Passes an empty cancel label and shows the title-left image but not the right-button
        // image.
        return DialogHelper.showTips(act, true, false, title, content, action, "");
    }

    /**
     * 两侧图标都没有，无取消文字
     */
    public static TipsDialog showTipsNoCloseAndNoCancel(Activity act, String title, String content, String action) {
        // Turns off both images and passes an empty cancel label.
        return DialogHelper.showTips(act, false, false, title, content, action, "");
    }


    public static TipsDialog showTips(Activity context, String title, String content, String action, String cancel) {
        // Turns on both images and uses the caller's cancel label.
        return DialogHelper.showTips(
                context, true, true, title, content, action, cancel);
    }

    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        final MyProgressDialog progressDialog = new MyProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // Touching outside never dismisses it, even when cancelable lets the back key cancel it.
        progressDialog.setCanceledOnTouchOutside(false);
        // Stops the animation however the dialog is dismissed, whether by back key, cancel or a
        // dismiss call.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                progressDialog.stopAnimation();
            }
        });
        progressDialog.show();
        // The animation starts only after show, so it runs only while the dialog is visible.
        progressDialog.startAnimation();
        return progressDialog;
    }

    public static Dialog showNoticeAdDialog(Context context, String imageUrl, String url,
                                            String title) {
        // 广告弹窗
        NoticeAdDialog dialog = new NoticeAdDialog(context, imageUrl, url, title);
        dialog.setCancelable(true);
        // The back key can close the ad dialog, but touching outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


}
