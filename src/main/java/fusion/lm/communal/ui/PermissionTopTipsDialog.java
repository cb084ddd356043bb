/*
 * Shows a tip dialog explaining why a permission is requested, built on PermissionBaseDialog,
 * which supplies the layout lookup and mContext. doEngine finds the tip text view, and the caller
 * then chooses the text with setDescText once that view exists. checkPermission reports whether a
 * permission is already granted to the context.
 */
package fusion.lm.communal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import fusion.lm.communal.ui.view.PermissionBaseDialog;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

public class PermissionTopTipsDialog extends PermissionBaseDialog {
    private TextView tvProtol;
    private String sdcarddes = "权限说明：\n实现帐号、图片的本地保存与图片分享";
    private String simdes = "权限说明：\n读取设备唯一标识用于保护帐号安全";
    private String permissionDes = "权限说明："
            + "\n 1.实现帐号、图片的本地保存与图片分享"
            + "\n2.读取设备唯一标识用于保护帐号安全";

    public PermissionTopTipsDialog(Context context) {
        super(context);
    }


    @Override
    public void doEngine() {
        tvProtol = findViewById(findId("tv_lm_top_tips"));

    }


    @Override
    public void show() {
        super.show();
    }

    public void setDescText(int type) {

        String str = "";
        if (mContext instanceof Activity) {
            // Type 1 selects the device-identifier text and type 2 the storage and sharing text;
            // any other type, or a context that is not an Activity, leaves the tip empty.
            if (type == 1) {
                str = simdes;
            } else if (type == 2) {
                str = sdcarddes;
            }

        }
        JalvaLiaLogger.d("str=" + str);

        tvProtol.setText(str);
    }

    public boolean checkPermission(String permission) {
        // True only when the permission is granted to the dialog's context.
        return ContextCompat.checkSelfPermission(mContext, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public interface OnBtnClickListener {
        void onClick();
    }

    @Override
    public String getContainerLayout() {
        return "jalvalia_sdk_permission_top_tips";
    }
}
