/*
 * Shows a permission-request dialog with an authorize and a decline button, built on
 * AuthBaseDialog, which supplies the layout lookup, the title and the two buttons. doEngine finds
 * the description view and relabels the buttons, and show then fills in the description, which
 * explains why phone and device-identifier permissions are asked for. Authorizing calls the
 * registered listener before closing; declining only closes.
 */
package fusion.lm.communal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import fusion.lm.communal.ui.view.AuthBaseDialog;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

/**
 * @Description： 权限申请dialog
 */
public class AuthPermissionDialog extends AuthBaseDialog {
    private TextView tvProtol;
    private String phonestat = "电话权限：目的为保护帐号安全";
    private String simdes = "设备信息：读取Android-ID、IMEI、OAID、硬件序列号的目的为保护帐号安全";
    private OnBtnClickListener mListener;

    /**
     * Built during field initialization from the two strings above, so changing phonestat or
     * simdes after construction does not change it.
     */
    private String permissionDes = phonestat + "\n" + simdes;

    public AuthPermissionDialog(Context context) {
        super(context);
    }

    @Override
    public void doEngine() {
        tvProtol = findViewById(findId("tvProtol"));
        tvCancel.setText("不授权");
        tvOk.setText("授权");
        tvCancel.setSelected(false);
    }

    @Override
    public void onClickOk() {
        if (mListener != null) {
            mListener.onClick();
        }
        this.dismiss();
    }

    @Override
    public void onClickCancel() {
        this.dismiss();
    }

    @Override
    public String getContainerLayout() {
        return "jalvalia_sdk_auth_permission";
    }

    @Override
    public String getTitle() {
        return "权限申请";
    }


    @Override
    public void show() {
        // The description is written after super.show() and relies on tvProtol having already been
        // found by doEngine.
        super.show();
        setDescText();
    }


    public void setDescText() {
        JalvaLiaLogger.d("permissionDes=" + permissionDes);
        String str = "";
        // For a context that is not an Activity, the description is left empty.
        if (mContext instanceof Activity) {
            str = permissionDes;
        }

        tvProtol.setText(str);
    }


    public void setBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public interface OnBtnClickListener {
        void onClick();
    }
}
