/*
 * Subclass under this package with the same behavior, adding only the constructor used when
 * inflating from XML.
 */
package cn.lm.sdk.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角 WebView,同 fusion.lm.communal.ui.CircleWebView
 */
public class CircleWebView extends fusion.lm.communal.ui.CircleWebView {

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
