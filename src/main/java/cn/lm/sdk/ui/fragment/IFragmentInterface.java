/*
 * Callback that switches to another fragment class, with optional arguments in a Bundle.
 */
package cn.lm.sdk.ui.fragment;

import android.os.Bundle;

import cn.lm.sdk.ui.BaseFragment;

public interface IFragmentInterface {
    void jump(Class<? extends BaseFragment> target, Bundle bundle);
}
