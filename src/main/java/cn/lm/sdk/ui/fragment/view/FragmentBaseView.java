/*
 * Wraps the account-login layout in a RelativeLayout that inflates its content during
 * construction. It asks to be wrap-sized and centred in its parent, and it reports the fragment
 * container id, which is looked up by resource name at runtime.
 */
package cn.lm.sdk.ui.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.lm.sdk.util.ResourceUtil;

/**
 * 功能：FragmentBaseView
 */
public class FragmentBaseView extends AbstractView {
    private static final String TAG = "======FragmentBaseView======";
    private boolean mIsPortrait;
    private boolean mIsAutoLogin;
    private Context mContext;

    public FragmentBaseView(Context context, boolean isPortrait, boolean isAutoLogin) {
        super(context);
        this.mIsPortrait = isPortrait;
        this.mContext = context;
        this.mIsAutoLogin = isAutoLogin;
        // Runs after mContext is assigned because init reads it to resolve the layout id by name.
        init();
    }

    @Override
    public int getFragmentContainerId() {
        // The id is resolved by name through ResourceUtil on every call, not cached.
        return ResourceUtil.getId(mContext, "pb_fl_container");
    }

    @Override
    public LayoutParams layoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the inflated children directly to this view, so no
        // extra wrapper layer is added.
        inflater.inflate(ResourceUtil.getLayoutId(mContext, "lmsdk_activity_account_login"), this);
    }
}
