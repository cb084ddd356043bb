/*
 * Relative layout that shows a highlight line while an EditText directly inside it has focus. The
 * XML constructor adds the line invisibly, vertically centered with no horizontal rule so it sits
 * at the left edge. onFinishInflate then hooks each direct EditText child to show or hide it.
 */
package cn.lm.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.lm.sdk.util.ResIdManger;

public class CustomRelativeLayout extends RelativeLayout {
    private ImageView imageView;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created only in this two-argument constructor, the one XML inflation uses; a layout
        // built with the one-argument constructor has no line.
        imageView = new ImageView(context);
        imageView.setBackgroundResource(ResIdManger.getResId(context, "drawable", "lmsdk_login_register_org_line"));
        imageView.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        this.addView(imageView, layoutParams);
    }

    // 输入框获得焦点时显示高亮标记
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {
                ((EditText) view).setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            imageView.setVisibility(VISIBLE);
                        } else {
                            imageView.setVisibility(INVISIBLE);
                        }

                    }
                });
            }
        }
    }
}
