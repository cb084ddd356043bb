/*
 * Shows a blocking, full-screen tips dialog with a title, a description and one action button, all
 * looked up by resource name at runtime. getAndShow builds the dialog, sizes its window, makes it
 * non-cancelable and shows it. onCreate then inflates the layout and fills the views. The button
 * runs the caller's ActionListener and then dismisses the dialog, which is the only way the shown
 * code closes it.
 */
package cn.lm.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class TipsDialog extends AlertDialog implements View.OnClickListener{
    private String title;
    private String desc;
    private String actionName;
    private TextView tv_title;
    private TextView tv_desc;
    private Button btn_settings;
    private ActionListener actionListener;
    private Activity context;

    protected TipsDialog(Activity context, String title, String desc, String actionName, ActionListener actionListener) {
        // The style is looked up by name in the activity's package, and Android returns 0 for a
        // name it can't find.
        super(context, context.getResources().getIdentifier("lmDialog", "style", context.getPackageName()));
        this.title = title;
        this.desc = desc;
        this.actionName = actionName;
        // The activity is kept only to supply the package name that onCreate uses to find the
        // layout.
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContext().getResources().getIdentifier("lmsdk_tips","layout", context.getPackageName()));
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.context = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.context = null;
    }

    private void initView(){
        tv_title = findViewById(getContext().getResources().getIdentifier("tvTitle", "id", getContext().getPackageName()));
        tv_desc = findViewById(getContext().getResources().getIdentifier("tvDesc", "id", getContext().getPackageName()));
        btn_settings = findViewById(getContext().getResources().getIdentifier("btn_action", "id", getContext().getPackageName()));
        btn_settings.setOnClickListener(this);
        // An empty or null string leaves whatever text the layout already defines.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
        }
        if(!TextUtils.isEmpty(actionName)){
            btn_settings.setText(actionName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getContext().getResources().getIdentifier("btn_action", "id", getContext().getPackageName())){
            if (actionListener != null) {
                // The listener runs before dismiss, so the dialog it receives is still showing.
                actionListener.onClick(this);
            }
            dismiss();
        }
    }

    public interface ActionListener {
        void onClick(Dialog dialog);
    }

    public static AlertDialog getAndShow(Activity activity, String title, String desc, String actionName, ActionListener listener){
        TipsDialog tipsDialog = new TipsDialog(activity, title, desc, actionName, listener);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Centered, full-width and full-height attributes are applied to the window before show().
        tipsDialog.getWindow().setAttributes(params);
        // Back presses and touches outside don't close the dialog; only the action button does.
        tipsDialog.setCancelable(false);

        tipsDialog.show();
        return tipsDialog;
    }
}
