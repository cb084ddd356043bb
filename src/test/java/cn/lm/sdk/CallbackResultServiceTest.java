/*
 * Robolectric tests for CallbackResultService. One checks that the red-dot timer task runs again
 * after the service has been created and destroyed. The other checks that init data saved with
 * code 1 is read back raw by FileUtil but returned as null by the service.
 */
package cn.lm.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import cn.lm.sdk.util.FileUtil;

import com.jalvalia.sdk.GamePage;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The SDK's service: its timed tasks and the init data it keeps. A fresh sandbox: it sets the service's statics. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "fresh.callbackResultService")
public class CallbackResultServiceTest {

    @Test
    public void theRedDotTaskRunsAgainAfterTheServiceWasDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Logging must be on so the task's log line reaches ShadowLog, where ran looks for it.
        JalvaLiaLogger.init(true);
        Callable<Boolean> ran = () -> ShadowLog.getLogs().stream().anyMatch(l -> "RedDotTimerTask run".equals(l.msg));
        CallbackResultService.startRedDotTask(activity);
        // idleUntil polls ran for up to 3000 ms. The test fails if the task never logs.
        assertTrue(GamePage.idleUntil(ran, 3000));
        Robolectric.buildService(CallbackResultService.class).create().destroy();
        // The logs are cleared so the second check sees only a run started after the destroy.
        ShadowLog.clear();
        CallbackResultService.startRedDotTask(activity);
        assertTrue(GamePage.idleUntil(ran, 3000));
        // Destroys again so the restarted task does not outlive the test.
        Robolectric.buildService(CallbackResultService.class).create().destroy();
    }

    @Test
    public void savedInitDataIsReadBackAndAFailedOneIsNeverTakenAsValid() {
        // The storage is marked mounted before FileUtil sets up its cache directory and saves.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtil.initCacheDirPath(activity);
        FileUtil.saveInitData(activity, "{\"code\":1,\"msg\":\"closed\"}");
        assertEquals("{\"code\":1,\"msg\":\"closed\"}", FileUtil.getInitData(activity));
        // Called twice to show the null result holds on a repeat read and is not changed by the
        // first call.
        assertNull(CallbackResultService.getInitData(activity));
        assertNull(CallbackResultService.getInitData(activity));
    }
}
