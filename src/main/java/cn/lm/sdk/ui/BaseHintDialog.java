/*
 * Builds a modal hint dialog from a style, a layout and ids looked up by name in the host app's
 * package. It has a title, a message, either one action button or a left/right pair, and an
 * optional close icon. Back and outside touches don't dismiss it, so it closes only through
 * dismiss(), from the close icon or from the caller's click listeners. Callers fill it through the
 * setters and pick the button mode with showBottomAction before showing.
 */
package cn.lm.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseHintDialog extends Dialog {
    public TextView tvTitleView;
    public TextView tvContentView;
    public TextView tvActionView;
    public TextView bottomLeftView;
    public TextView bottomRightView;
    private LinearLayout llActionView;
    private ImageView closeView;

    public BaseHintDialog(Context context) {
        // getIdentifier returns 0 for a missing name, so the style, layout and ids used here must
        // exist in the app's resources.
        super(context, context.getResources().getIdentifier("lm_gift_dialog", "style", context.getPackageName()));
        init(context);
    }

    public void init(Context context) {
        int id = context.getResources().getIdentifier("lmsdk_base_dialog", "layout", context.getPackageName());
        setContentView(id);
        tvTitleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        tvContentView = (TextView) findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        tvActionView = (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        closeView = (ImageView) findViewById(context.getResources().getIdentifier("iv_close", "id", getContext().getPackageName()));
        llActionView = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        bottomLeftView = (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        bottomRightView = (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));

        // The close icon stays hidden until showCloseImage is called; the layout must contain
        // iv_close, since it is used here without a null check.
        closeView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        // 屏蔽返回键
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming KEYCODE_BACK blocks the back key; every other key falls through to the
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setTitle(String title) {
        tvTitleView.setText(title);
    }

    public void setContent(String content) {
        tvContentView.setText(content);
    }

    public void setAction(String action) {
        tvActionView.setText(action);
    }

    public void setAction(String left, String right) {
        bottomLeftView.setText(left);
        bottomRightView.setText(right);
    }

    public void showCloseImage() {
        closeView.setVisibility(View.VISIBLE);
    }

    public void showBottomAction() {
        // Swaps the single action for the two-button row; nothing here switches back.
        tvActionView.setVisibility(View.GONE);
        llActionView.setVisibility(View.VISIBLE);
    }

    public void setActionClick(View.OnClickListener onClickListener) {
        tvActionView.setOnClickListener(onClickListener);
    }

    public void setBottomActionClick(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        bottomLeftView.setOnClickListener(leftListener);
        bottomRightView.setOnClickListener(rightListener);
    }

}
