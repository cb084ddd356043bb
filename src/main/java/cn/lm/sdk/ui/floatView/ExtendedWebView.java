/*
 * A WebView that tracks which way the finger moves vertically during a gesture. After the finger
 * lifts, it drops over-scroll updates that keep going in that direction. onTouchEvent updates the
 * direction and the touching flag. onOverScrolled reads them and remembers the last scroll
 * position it let through.
 */
package cn.lm.sdk.ui.floatView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 记录触摸时Y方向的滑动方向，手指离开后忽略与该方向相同的越界滚动。
 */
public class ExtendedWebView extends WebView {
    private static final int NONE = 0;
    private static final int TYPE_INCREASING = 1;
    private static final int TYPE_DECREASING = 2;
    private boolean isTouching = false;   //是否触摸到
    private int touchYType = NONE;   //触摸时Y方向的滑动方向
    private float lastTouchY = -1;
    private int lastScrollY = -1;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // -1 means there is no earlier Y in this gesture, so the first event sets no direction.
        if (lastTouchY != -1) {
            if (lastTouchY > event.getY()) {
                // The finger is moving up the screen, so Y is shrinking.
                touchYType = TYPE_DECREASING;
            } else if (lastTouchY < event.getY()) {
                touchYType = TYPE_INCREASING;
            }
        }
        this.lastTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                // This reset runs after the direction step above, so every new gesture starts with
                // no direction and no remembered scroll position.
                touchYType = NONE;
                lastScrollY = -1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // Clearing lastTouchY stops the next gesture's first event from being compared
                // with this one.
                lastTouchY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        // Example: lastScrollY is 500, the direction is INCREASING, the finger is lifted, and
        // scrollY 520 arrives. The call returns early and lastScrollY stays 500, so larger values
        // keep being dropped until a lower one passes.
        if (lastScrollY != -1 && !isTouching) {
            if(touchYType == TYPE_INCREASING && scrollY > lastScrollY) {
                return;
            }
            if(touchYType == TYPE_DECREASING && scrollY < lastScrollY) {
                return;
            }
        }
        // Only positions that pass the check above are stored.
        lastScrollY = scrollY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    //查找可滑动的父控件（递归结果未被使用，始终返回直接父控件）
    private ViewParent findViewParentIfNeeds(View v) {
        ViewParent parent = v.getParent();
        if (parent == null) {
            return null;
        }
        if (!(parent instanceof ViewPager)
                && !(parent instanceof AbsListView)
                && !(parent instanceof ScrollView)
                && !(parent instanceof HorizontalScrollView)
                && !(parent instanceof RelativeLayout)
                && parent instanceof View) {
            findViewParentIfNeeds((View) parent);
        }
        return parent;
    }
}
