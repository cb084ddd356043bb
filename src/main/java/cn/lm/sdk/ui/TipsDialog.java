/*
 * Shows a modal message dialog whose style, layout and views are all looked up by resource name
 * through ResIdManger. It has a title, a main text, two optional extra texts, an action button, an
 * optional cancel button and an optional close icon. Each of the three controls first cancels the
 * dialog if it is showing and then calls its own listener, if one is set. Touches outside the
 * dialog and the back key are both ignored, so a visible control is the user's way out.
 */
package cn.lm.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lm.sdk.util.ResIdManger;

public class TipsDialog extends Dialog {
    /**
     * Name of the style resource that ResIdManger resolves when the dialog is built.
     */
    private static final String CUSTOM_DIALOG_STYLE = "lmDialog";

    private TextView cancel;
    private TextView action;
    private TextView title;
    private TextView content;
    private TextView content1;
    private TextView content2;
    private ImageView close;

    private TipsCancelListener cancelListener;
    private TipsActionListener actionListener;
    private TipsCloseListener closeListener;

    /**
     * showClose hides the close icon and showCancel hides the cancel button together with its
     * divider line, so with showCancel false the action button stands alone.
     */
    public TipsDialog(final Context context, Boolean showClose, Boolean showCancel) {
        super(context, ResIdManger.getResId(context, "style", CUSTOM_DIALOG_STYLE));
        setCanceledOnTouchOutside(false);
        // Requesting no title must happen before setContentView, because window features cannot be
        // changed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(context).inflate(ResIdManger.getResId(context, "layout", "lmsdk_dialog_tips"), null));

        close = (ImageView) findViewById(ResIdManger.getResId(context, "id", "lmsdk_dialog_close"));
        title = (TextView) findViewById(ResIdManger.getResId(context, "id", "pb_dialog_title"));
        content = (TextView) findViewById(ResIdManger.getResId(context, "id", "pb_dialog_content"));
        content1 = (TextView) findViewById(ResIdManger.getResId(context, "id", "pb_dialog_content1"));
        content2 = (TextView) findViewById(ResIdManger.getResId(context, "id", "pb_dialog_content2"));
        action = (TextView) findViewById(ResIdManger.getResId(context, "id", "pb_dialog_action"));
        ImageView actionLine = (ImageView) findViewById(ResIdManger.getResId(context, "id", "pb_dialog_action_line"));
        cancel = (TextView) findViewById(ResIdManger.getResId(context, "id", "pb_dialog_cancel"));

        if (!showClose) {
            close.setVisibility(View.GONE);
        }

        if (!showCancel) {
            cancel.setVisibility(View.GONE);
            actionLine.setVisibility(View.GONE);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isShowing check keeps cancel() from running on a dialog that is not on
                // screen; the listener is still called, after the dialog has been closed.
                if (isShowing()) {
                    cancel();
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    cancel();
                }
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    cancel();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Each text setter ignores null or empty input, so the text from the layout stays in place.
     */
    public void setCancelText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
    }

    public void setActionText(String actionText) {
        if (!TextUtils.isEmpty(actionText)) {
            action.setText(actionText);
        }
    }

    public void setTitleText(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
    }

    public void setContentText(String contentStr) {
        if (!TextUtils.isEmpty(contentStr)) {
            // The HTML is parsed only to strip markup: toString() drops any styling, so the view
            // shows plain trimmed text.
            content.setText(Html.fromHtml(contentStr).toString().trim());
        }
    }

    public void setContent1Text(String contentStr) {
        if (!TextUtils.isEmpty(contentStr)) {
            // The extra content lines are made visible only when they are given text.
            content1.setVisibility(View.VISIBLE);
            content1.setText(Html.fromHtml(contentStr).toString().trim());
        }
    }

    public void setContent2Text(String contentStr) {
        if (!TextUtils.isEmpty(contentStr)) {
            content2.setVisibility(View.VISIBLE);
            content2.setText(Html.fromHtml(contentStr).toString().trim());
        }
    }

    public void setOnConfirmListener(TipsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Dialog's own setOnCancelListener takes a DialogInterface.OnCancelListener, so this is an
     * overload. The cancel button calls the TipsCancelListener stored here.
     */
    public void setOnCancelListener(TipsCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnCloseListener(TipsCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it never closes the dialog; other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface TipsActionListener {
        void onConfirm();
    }

    public interface TipsCancelListener {
        void onCancel();
    }

    public interface TipsCloseListener {
        void onClose();
    }
}
