/*
 * Builds the floating panel view: it inflates the float layout into itself and sizes itself from
 * the current screen metrics. Callers read layoutParams for placement and getFragmentContainerId
 * for where fragments go. Portrait and landscape differ only in width fraction and in landscape
 * pinning to the left edge.
 */
package cn.lm.sdk.ui.fragment.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ScreenInfoUtils;

public class FragmentFloat extends AbstractView {
    private static final String TAG = "======FragmentFloat======";
    private boolean mIsPortrait;
    private Activity mContext;

    public FragmentFloat(Activity context, boolean isPortrait) {
        super(context);
        this.mIsPortrait = isPortrait;
        this.mContext = context;
        // init comes last so mContext is already set when the layout id is resolved.
        init();
    }

    @Override
    public LayoutParams layoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //竖屏代码
        if (mIsPortrait) {
            // Integer division happens before the multiply, so the result is truncated. For
            // example, a width of 1080 gives 1080/9=120, times 8 = 960, and a width of 1000 gives
            // 111*8 = 888.
            int width = ScreenInfoUtils.getWindowWidth(mContext) / 9 * 8;
            // Height is the full screen height in both orientations.
            int height = ScreenInfoUtils.getScreenHeight(mContext);
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            int height = ScreenInfoUtils.getScreenHeight(mContext);
            // Three fifths of the window width, truncated. For example, a width of 2340 gives
            // 2340/5=468, times 3 = 1404.
            int width = ScreenInfoUtils.getWindowWidth(mContext) / 5 * 3;
            layoutParams.width = width;
            layoutParams.height = height;
            // In landscape the panel hugs the left edge; in portrait no alignment rule is added.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        return layoutParams;
    }

    @Override
    public int getFragmentContainerId() {
        return ResourceUtil.getId(mContext, "pb_fl_content");
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(ResourceUtil.getLayoutId(mContext, "pb_activity_float"), this);
    }
}
