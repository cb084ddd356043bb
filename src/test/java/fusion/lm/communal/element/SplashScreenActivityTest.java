/*
 * Exercises SplashScreenActivity.dealSplash in two setups. In the first, the splash-picture
 * meta-data is set and isTurnOnUA is 0, so a fade animation runs and ends with the next activity
 * started. In the second, a channel plugin supplies its own welcome step while consent is still
 * pending, so nothing starts until the consent dialog's OK button is clicked.
 */
package fusion.lm.communal.element;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import fusion.lm.means.callback.ICommonCallBack;
import fusion.lm.means.module.CommonInterface;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void splashPictureOpensTheGameWhenUserAuthIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is written into the installed package info before the activity is built,
        // so the activity's setup reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("fusion_lm_splash_pic", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.isTurnOnUA = 0; // lm_sdk_config userAuth=0, no consent stored
        splash.dealSplash(splash.isAgree);
        // The fade is the animation attached to the first child of the content view.
        Animation fade = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        // Stepping the animation by hand, at now and again 2000 ms later, carries it past its end
        // without waiting on a real clock.
        fade.getTransformation(now, new Transformation());
        fade.getTransformation(now + 2000, new Transformation());
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void channelWelcomeWaitsForConsentWhenUserAuthIsOn() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // a channel with its own welcome step, which reports it done at once
        ClassLoader loader = getClass().getClassLoader();
        // The welcome proxy calls onSuccess on the callback, its second argument, as soon as
        // welcomeActivityOnCreate is invoked; every other method returns null.
        Object welcome = Proxy.newProxyInstance(loader, new Class<?>[]{IwelcomeActivityProxy.IwelcomeActivityLifeCycle.class}, (p, m, a) -> {
            if (m.getName().equals("welcomeActivityOnCreate")) ((ICommonCallBack) a[1]).onSuccess(0, "ok");
            return null;
        });
        // The plugin proxy implements both CommonInterface and IwelcomeActivityProxy; getProxy
        // hands back the welcome proxy and all other calls return null.
        splash.channelPlugin = (CommonInterface) Proxy.newProxyInstance(loader, new Class<?>[]{CommonInterface.class, IwelcomeActivityProxy.class},
                (p, m, a) -> m.getName().equals("getProxy") ? welcome : null);
        splash.dealSplash(splash.isAgree);
        // The welcome step has already reported success, yet no activity may start before consent
        // is given.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The consent dialog's OK button is found by its resource name, tv_ok.
        ShadowDialog.getLatestDialog().findViewById(splash.getResources().getIdentifier("tv_ok", "id", splash.getPackageName())).performClick();
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }
}
