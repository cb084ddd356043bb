/*
 * Base for RelativeLayout container views; each subclass supplies the layout params for placing it
 * and the id of its fragment-hosting child.
 */
package cn.lm.sdk.ui.fragment.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 功能：抽象view
 */
public abstract class AbstractView extends RelativeLayout {
    public AbstractView(Context context) {
        super(context);
    }
    /**
     * 布局
     */
    public abstract LayoutParams layoutParams();

    /**
     * 获取fragmentContainer的id
     */
    public abstract int getFragmentContainerId();
}
