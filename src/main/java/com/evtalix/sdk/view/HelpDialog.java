/*
 * Keeps one help dialog tied to the current Activity. getInstance makes a new holder whenever a
 * different Activity is passed, which drops any dialog made for the old one. show builds
 * HelpUIDialog lazily, but only once CallbackResultService.initResult is set, and does not show it
 * again while it is already visible. dissmiss hides it.
 */
package com.evtalix.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.lm.sdk.CallbackResultService;

public class HelpDialog {
    private static HelpDialog instance;
    private Activity context;
    private AlertDialog mDialog;

    public static HelpDialog getInstance(Activity activity) {
        // The check is repeated inside the lock, so two threads racing with the same Activity
        // build only one holder.
        if (instance == null || instance.context != activity) {
            synchronized (HelpDialog.class) {
                if (instance == null || instance.context != activity) {
                    instance = new HelpDialog(activity);
                }
            }
        }
        return instance;
    }

    public HelpDialog(Activity context) {
        this.context = context;
    }

    public synchronized void show() {
        if (mDialog == null) {
            // While initResult is null, show does nothing. A later call will try to build the
            // dialog again.
            if (CallbackResultService.initResult != null) {
                mDialog = init();
            }
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Shows the dialog before returning, so show() then finds isShowing true and does not call
     * show a second time.
     */
    private AlertDialog init() {
        // The style is looked up by name. getIdentifier returns 0 when no such style exists.
        AlertDialog dialog =
            new HelpUIDialog(context, context.getResources().getIdentifier("lmDialog", "style", context.getPackageName()));
        Window window = dialog.getWindow();
        // A fresh LayoutParams, centred and MATCH_PARENT in both directions, makes the dialog
        // window fill the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;

    }

    public void dissmiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
