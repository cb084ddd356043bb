/*
 * Overlay built in code from a centered spinner above a text line. startLoading and stopLoading
 * only toggle visibility.
 */
package cn.lm.sdk.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中遮罩:转圈加文字,默认隐藏
 */
public class LoadingView extends LinearLayout {

    private final TextView mTextView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Because it is clickable, the visible overlay takes touches, so views under it don't
        // react.
        setClickable(true);
        addView(new ProgressBar(context));
        mTextView = new TextView(context);
        // The text stays empty until setCustomText is called.
        addView(mTextView);
        setVisibility(GONE);
    }

    public void setCustomText(String text) {
        mTextView.setText(text);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }
}
