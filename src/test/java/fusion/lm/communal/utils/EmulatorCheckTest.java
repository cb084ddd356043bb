/*
 * Checks EmulatorCheck in both directions. In the first test, a phone profile set through
 * ShadowBuild, a carrier name and a resolvable dial intent must not be judged an emulator. In the
 * second, overriding the ro.kernel.qemu system property makes the no-argument checkEmulator return
 * "1".
 */
package fusion.lm.communal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class EmulatorCheckTest {

    @Test
    public void phoneWithRestrictedSerialIsNoEmulator() {
        Application app = RuntimeEnvironment.getApplication();
        // Build fields are set one by one so that each device-identity value reads like a real
        // phone's.
        ShadowBuild.setFingerprint("Xiaomi/venus/venus:12/SKQ1.211006.001/V13.0.5.0:user/release-keys");
        ShadowBuild.setModel("M2011K2C");
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setDevice("venus");
        ShadowBuild.setProduct("venus");
        ShadowBuild.setSerial("unknown"); // what apps targeting Android 8 and later read
        // Gives the telephony manager a non-empty network operator name.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("CMCC");
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        // Registers a dialer activity for ACTION_DIAL with a tel URI, so the package manager
        // resolves a dial intent the way a phone would.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
        assertFalse(EmulatorCheck.checkEmulator(app));
    }

    @Test
    public void qemuKernelPropertyMarksAnEmulator() {
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        // The no-argument overload reports its result as a String, here "1".
        assertEquals("1", EmulatorCheck.checkEmulator());
    }
}
