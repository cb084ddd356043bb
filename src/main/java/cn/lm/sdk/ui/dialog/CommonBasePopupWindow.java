package cn.lm.sdk.ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose dismiss can be turned into a back event. While intercept is set, dismiss
 * calls the InterceptListener's onBack instead of closing the window. If no listener is set, it
 * does nothing and the window stays open. Clearing intercept brings back normal dismissal.
 */
public class CommonBasePopupWindow extends PopupWindow {

    private boolean isIntercept;

    private InterceptListener listener;

    public CommonBasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    public void setInterceptListener(InterceptListener listener) {
        this.listener = listener;
    }

    public interface InterceptListener {
        void onBack();
    }

    @Override
    public void dismiss() {
        if (isIntercept) {
            if (listener != null) {
                listener.onBack();
            }
        } else {
            super.dismiss();
        }
    }
}
