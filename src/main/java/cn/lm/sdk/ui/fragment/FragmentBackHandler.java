/*
 * Contract for a fragment to react to a back press with a boolean result.
 */
package cn.lm.sdk.ui.fragment;

public interface FragmentBackHandler {

    public abstract boolean onBackPressed();

}
