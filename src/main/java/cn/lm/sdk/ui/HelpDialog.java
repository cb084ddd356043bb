/*
 * Keeps one help dialog per activity: getInstance returns the cached instance while the activity
 * is the same object and builds a new one otherwise. show() builds the HelpUIDialog lazily and
 * only once the SDK init result exists, so calls before init show nothing. dissmiss hides the
 * dialog but keeps it for later show() calls.
 */
package cn.lm.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.lm.sdk.CallbackResultService;

public class HelpDialog {
    private Activity context;

    private  AlertDialog mDialog;
    private static HelpDialog instance;

    public static HelpDialog getInstance(Activity context) {
        // Activities are compared by reference, so a recreated activity gets a fresh instance and
        // dialog.
        if (instance == null || instance.context != context) {
            synchronized (HelpDialog.class) {
                if (instance == null || instance.context != context) {
                    instance = new HelpDialog(context);
                }
            }
        }
        return instance;
    }
    public HelpDialog(Activity context) {
        this.context = context;
    }
    public synchronized void show(){
        if(mDialog==null){
            if(CallbackResultService.initResult!=null) {
                mDialog = init();
            }
        }

        if(mDialog!=null&&!mDialog.isShowing()) {
            mDialog.show();
        }
    }
    private AlertDialog init() {
        AlertDialog mDialog = new HelpUIDialog(context, context.getResources().getIdentifier("lmDialog", "style", context.getPackageName()));
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog is already showing on return, so the isShowing check in show() then skips a
        // second show.
        mDialog.show();

        return mDialog;
    }
    public void dissmiss() {
        if (mDialog!=null&&mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }
}
