/*
 * Keeps the content view sized to the part of the window left visible when the soft keyboard
 * opens. assistActivity registers a global-layout listener on the first child of
 * android.R.id.content. On each layout pass, the listener compares the visible frame height with
 * the root view height. It then shrinks or restores the child's layout-params height. The last
 * seen visible height is kept in a field, so work is done only when that height changes.
 */
package com.evtalix.sdk.new_web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏时软键盘弹出不会调整布局（Android bug 5497），监听布局变化自行调整内容高度
 */
public class AndroidBug5497Workaround {

    /**
     * The new instance is not stored anywhere. The layout listener it registers holds it for as
     * long as the view tree keeps that listener.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Needs setContentView to have run already. The content frame must have a child at index
        // 0.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The child sits directly in a FrameLayout, so its params are FrameLayout.LayoutParams.
        // Changing their height resizes the child.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This is the height of the window area not covered by the keyboard or system bars.
        int usableHeightNow = r.bottom - r.top;
        // Skipping unchanged heights stops the requestLayout below from looping, since that call
        // causes another global layout. The field starts at 0, so the first layout pass always
        // runs this block.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard is treated as open when more than a quarter of the root height is
            // hidden. With root 2000 and visible 1200, the difference is 800, which is over 500,
            // so the height becomes 1200. With visible 1900, the difference is 100, so the height
            // is restored to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Stored only after the resize, so the layout pass this triggers sees no change and
            // stops.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
