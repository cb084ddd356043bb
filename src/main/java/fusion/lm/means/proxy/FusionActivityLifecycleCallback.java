/*
 * Implements every Application activity lifecycle callback with an empty body, so the events are
 * received but nothing is done with them.
 */
package fusion.lm.means.proxy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用内 Activity 生命周期监听; 游戏页的生命周期由 FusionCommonSdk 的 onXxx 接口转发, 此处不重复分发
 */
public class FusionActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Code added to any of these methods runs for every activity of the app once this callback is
     * registered.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
