/*
 * Fills an AuthBaseDialog with the user agreement and privacy policy text, and supplies its layout
 * name and its title (read from a string resource) through overrides.
 */
package fusion.lm.communal.ui;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import fusion.lm.communal.ui.view.AuthBaseDialog;
import fusion.lm.communal.utils.various.ResUtils;

/**
 * @Description： 用户协议与隐私政策说明dialog
 */
public class UserAuthPolicyDesDialog extends AuthBaseDialog {

    public UserAuthPolicyDesDialog(Context context) {
        super(context);
    }

    @Override
    public void doEngine() {
        TextView tvProtol = findViewById(findId("tvProtol"));
        // The text resource is looked up by name and parsed as HTML, and the LinkMovementMethod
        // set on the next line makes its links respond to taps.
        tvProtol.setText(Html.fromHtml(mContext.getString(ResUtils.getInstance().getStringResByName("tips_user_info_policy"))));
        tvProtol.setMovementMethod(LinkMovementMethod.getInstance());
        // The buttons read "Disagree" and "Agree".
        tvCancel.setText("不同意");
        tvOk.setText("同意");
    }

    @Override
    public String getContainerLayout() {
        return "jalvalia_sdk_auth_preview";
    }

    @Override
    public String getTitle() {
        return mContext.getString(ResUtils.getInstance().getStringResByName("tips_user_info_title"));
    }
}
