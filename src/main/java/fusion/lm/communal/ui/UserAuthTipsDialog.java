/*
 * An AuthBaseDialog shown after the agreements are refused. It sets a fixed message that the user
 * agreement and privacy policy must be accepted to use the game, relabels the buttons "Disagree"
 * and "View agreement", and names its layout and its "Kind reminder" title.
 */
package fusion.lm.communal.ui;

import android.content.Context;
import android.widget.TextView;

import fusion.lm.communal.ui.view.AuthBaseDialog;

/**
 * @Description： 拒绝协议后的提示dialog
 */
public class UserAuthTipsDialog extends AuthBaseDialog {

    public UserAuthTipsDialog(Context context) {
        super(context);
    }

    @Override
    public void doEngine() {
        TextView tvDesc = findViewById(findId("tvDesc"));
        tvDesc.setText("您需要同意《用户协议》与《隐私政策》后才能使用本游戏的服务。");
        tvCancel.setText("不同意");
        tvOk.setText("查看协议");
    }

    @Override
    public String getContainerLayout() {
        return "jalvalia_sdk_auth_tips";
    }

    @Override
    public String getTitle() {
        return "温馨提示";
    }
}
