/*
 * Builds a full-screen, untitled Dialog whose content is the subclass's view, centred inside a
 * RelativeLayout that fills the window. Subclasses supply the view and an optional style id. The
 * constructor sets everything up, so callers then only show or dismiss it, set whether it can be
 * cancelled, or add a dismiss listener. The setters return this so calls can be chained.
 */
package cn.lm.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.lm.sdk.util.ResourceUtil;

/**
 * 基础弹窗
 */
public abstract class BasePopDialog {
    protected Context mContext;

    protected Dialog dialog;
    private Display display;

    /**
     * getDialogStyleId() and getView() are called from this constructor, before any subclass
     * constructor body runs. Subclass fields are still unset at that point, so these methods must
     * not rely on them.
     */
    public BasePopDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // A style id of 0 falls back to the named "pb_Dialog" style resource.
        if (getDialogStyleId() == 0) {
            dialog = new Dialog(mContext, ResourceUtil.getStyleId(mContext, "pb_Dialog"));
        } else {
            dialog = new Dialog(mContext, getDialogStyleId());
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(parm);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The subclass view keeps its own size and is centred in the full-size wrapper.
        relativeLayout.addView(getView(), layoutParams);

        dialog.setContentView(relativeLayout);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Making the window fill the screen lets the wrapper's centring place the content in the
        // middle of the display.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected abstract View getView();


    protected abstract int getDialogStyleId();

    public BasePopDialog setCancelable(boolean isDismiss) {
        dialog.setCancelable(isDismiss);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public BasePopDialog setdismissListener(DialogInterface.OnDismissListener onDismiss) {
        dialog.setOnDismissListener(onDismiss);
        return this;
    }
}
