/*
 * Back-key dispatch for fragment hosts. The Fragment and Activity overloads only choose which
 * FragmentManager to search.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * 返回键分发:先交给可见的 FragmentBackHandler,再弹出回退栈
 */
public class BackHandlerHelper {

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the last fragment in the list to the first, so the most recently added
        // visible handler gets the first chance.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child.isVisible() && child instanceof FragmentBackHandler
                    && ((FragmentBackHandler) child).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        // False tells the caller that nothing consumed the key, so it should do its own default
        // handling.
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(Activity activity) {
        return handleBackPress(activity.getFragmentManager());
    }
}
