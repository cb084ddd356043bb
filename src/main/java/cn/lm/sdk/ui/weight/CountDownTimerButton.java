/*
 * Ticks once a second for 60 seconds, showing the remaining seconds on the button.
 */
package cn.lm.sdk.ui.weight;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时,60秒内不可点击
 */
public class CountDownTimerButton extends CountDownTimer {

    private final TextView mButton;
    /**
     * Captured at construction, so onFinish restores the label the button had then.
     */
    private final CharSequence mText;

    public CountDownTimerButton(TextView button) {
        super(60 * 1000, 1000);
        mButton = button;
        mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Adding 999 rounds up: 59001 ms shows "60s" and 1 ms shows "1s".
        mButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText(mText);
    }
}
