/*
 * Bound service that owns one FlyingBallView and forwards each display call to it. A client binds,
 * gets the service through FlyingBallServiceBinder.getService, calls init with an activity, and
 * only then uses the other methods.
 */
package cn.lm.sdk.ui.floatView;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 悬浮球服务,绑定后由 FlyingBall 调用,操作交给 FlyingBallView
 */
public class FloatBallService extends Service {

    /**
     * Null until init runs, and null again after destroy. The forwarding methods read it without a
     * null check.
     */
    private FlyingBallView flyingBallView;

    public class FlyingBallServiceBinder extends Binder {
        public FloatBallService getService() {
            return FloatBallService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder. Every binder returns this same service instance.
        return new FlyingBallServiceBinder();
    }

    public void init(Activity activity) {
        // The view is built only once. Later init calls, even with another activity, keep the
        // first view.
        if (flyingBallView == null) {
            flyingBallView = new FlyingBallView(activity);
        }
    }

    /** 重新加载在线logo */
    public void reload(Activity activity) {
        // Needs init to have run first. Otherwise flyingBallView is null here and in the
        // forwarding methods below.
        flyingBallView.resetBitmap(activity);
    }

    public void displayFull(Activity activity) {
        flyingBallView.displayFull(activity);
    }

    public void displaySmall() {
        flyingBallView.displaySmall();
    }

    public void disappear() {
        flyingBallView.disappear();
    }

    public boolean isDisappear() {
        return flyingBallView.isDisappear();
    }

    public void hidePopupWindow() {
        flyingBallView.hidePopupWindow();
    }

    public void displayRedDot(boolean visible, boolean flashing) {
        flyingBallView.displayRedDot(visible, flashing);
    }

    public void hideRedDot() {
        flyingBallView.hideRedDot();
    }

    public void destroy() {
        // Once the view is cleared, repeat calls do nothing. A later init then builds a fresh
        // view.
        if (flyingBallView != null) {
            flyingBallView.destroy();
            flyingBallView = null;
        }
    }
}
