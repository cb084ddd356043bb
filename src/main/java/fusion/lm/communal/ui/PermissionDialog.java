/*
 * Wraps an AuthPermissionDialog and shows it full-screen over the given Activity. show builds and
 * shows the dialog on its first call; mDialog is never cleared here, so later calls return
 * immediately. dismiss only logs which of the held references are null.
 */
package fusion.lm.communal.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * @Description：权限dialog
 */
public class PermissionDialog {
    private Activity context;
    private AuthPermissionDialog mDialog;
    private AuthPermissionDialog permissionUIDialog;
    private Window window;
    private WindowManager.LayoutParams params;

    public PermissionDialog(Activity cont) {
        context = cont;
    }

    /**
     * Synchronized with dismiss on this instance, so two threads cannot both pass the null check
     * and each build a dialog.
     */
    public synchronized void show(){
        if (mDialog != null) {
            return;
        }
        if (mDialog == null) {
            mDialog = init();
        }

    }

    public synchronized void dismiss(){
        if (mDialog == null) {
            JalvaLiaLogger.e("mDialog为空");
        }
        if (mDialog != null) {
            JalvaLiaLogger.e("mDialog不为空");
        }
        if (permissionUIDialog == null) {
            JalvaLiaLogger.e("permissionUIDialog为空");
        }
        if (permissionUIDialog != null) {
            JalvaLiaLogger.e("permissionUIDialog不为空");
        }
        if (window == null) {
            JalvaLiaLogger.e("win为空");
        }
    }

    private AuthPermissionDialog init(){

        permissionUIDialog = new AuthPermissionDialog(context);
        window = permissionUIDialog.getWindow();
        // New layout params center the window and make it match its parent in both directions, and
        // they are applied before the dialog is shown.
        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        if (permissionUIDialog.isShowing()) {
            return permissionUIDialog;
        } else {
            permissionUIDialog.show();
            return permissionUIDialog;
        }
    }
}
