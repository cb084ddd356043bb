package fusion.lm.communal.utils.various;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** The OAID SDK's listener interfaces: OnSupport(boolean, IdSupplier) before 2.0.0, onSupport(IdSupplier) since. */
    public interface Ids {
        void OnSupport(boolean support, Object supplier);

        void onSupport(Object supplier);
    }

    /** A supplier of a device that gives no ids. */
    public static class NoIds {
        public String getOAID() { return null; }
        public String getVAID() { return null; }
        public String getAAID() { return null; }
        public void shutDown() { }
    }

    /** The OAID SDK's entry on a device it does not support. */
    public static class Unsupported {
        public Unsupported() { }
        public Unsupported(boolean log) { }
        /**
         * Both overloads return the same fixed non-zero code, and oaidInitFailureReportsNoSupport
         * expects the helpers to report that as no support.
         */
        public int InitSdk(Context context, Ids listener) { return 1008612; }
        public int InitSdk(Context context, boolean log, Ids listener) { return 1008612; }
    }

    /**
     * JUnit creates a new test instance per test method, so each test starts with an empty list.
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * Only the supported flag and the OAID are recorded, so "false null" means unsupported with no
     * id.
     */
    private final MiitHelperManager.AppIdsUpdater updater = (supported, oaid, vaid, aaid) -> reports.add(supported + " " + oaid);

    /** The three helpers, each driving the test's SDK classes. */
    private Object[] helpers() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        Object[] helpers = {new MiitHelperProxy1(updater, loader), new MiitHelperProxy1_0_13(updater, loader), new MiitHelperProxy2_0_0(updater, loader)};
        // The SDK class names and the canLoadOaid flag are overwritten, so the helpers load Ids
        // and Unsupported instead of real SDK classes.
        for (Object helper : helpers) {
            set(helper, "listenerClsStr", Ids.class.getName());
            set(helper, "mdidSdkStr", Unsupported.class.getName());
            set(helper, "canLoadOaid", true);
        }
        return helpers;
    }

    private static void set(Object o, String name, Object value) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass would throw NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static Ids listener(Object helper) throws Exception {
        Method m = helper.getClass().getDeclaredMethod("createIdentifierListener", ClassLoader.class, Context.class);
        m.setAccessible(true);
        // The cast to Ids succeeds only if the listener built from Ids's class loader implements
        // this test's interface.
        return (Ids) m.invoke(helper, Ids.class.getClassLoader(), RuntimeEnvironment.getApplication());
    }

    @Test
    public void oaidListenerAnswersObjectMethods() throws Exception {
        for (Object helper : helpers()) {
            Ids ids = listener(helper);
            // Object methods on the listener must return an answer, not throw, for each of the
            // three helpers.
            assertNotNull(ids.toString());
            assertEquals(ids.hashCode(), ids.hashCode());
        }
    }

    @Test
    public void oaidNoSupplierReportsNoSupport() throws Exception {
        Object[] helpers = helpers();
        // Helpers 0 and 1 take the pre-2.0.0 OnSupport(boolean, supplier); helper 2 takes
        // onSupport(supplier).
        listener(helpers[0]).OnSupport(false, null);
        listener(helpers[1]).OnSupport(false, null);
        listener(helpers[2]).onSupport(null);
        assertEquals(Arrays.asList("false null", "false null", "false null"), reports);
    }

    @Test
    public void oaidNoIdsReportNoSupport() throws Exception {
        Object[] helpers = helpers();
        listener(helpers[0]).OnSupport(false, new NoIds());
        listener(helpers[1]).OnSupport(false, new NoIds());
        // A supplier is present, but every id it gives is null, so each helper still reports
        // false.
        listener(helpers[2]).onSupport(new NoIds());
        assertEquals(Arrays.asList("false null", "false null", "false null"), reports);
    }

    @Test
    public void oaidInitFailureReportsNoSupport() throws Exception {
        Object[] helpers = helpers();
        ((MiitHelperProxy1) helpers[0]).getDeviceIds(RuntimeEnvironment.getApplication());
        ((MiitHelperProxy1_0_13) helpers[1]).getDeviceIds(RuntimeEnvironment.getApplication());
        ((MiitHelperProxy2_0_0) helpers[2]).getDeviceIds(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("false null", "false null", "false null"), reports);
    }

    @Test
    public void oaid200ProbeWithoutNativeLibrary() {
        // With no native library loadable in the test JVM, the 2.0.0 probe returns false.
        assertFalse(MiitHelperManager.init200(RuntimeEnvironment.getApplication()));
    }

    /** Asks for the storage permission under a code of its own; returns the results handed back. */
    private List<int[]> requestGranted(String[] permissions) {
        // Granting first means the request finds every permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        PermissionHelper.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        List<int[]> results = new ArrayList<>();
        // Uses request code 4242; the callback records each grantResults array it receives.
        PermissionHelper.getInstance().requestPermissions(permissions, 1, 4242, (p, grantResults) -> results.add(grantResults));
        return results;
    }

    @Test
    public void permissionsAllGrantedAnswerAtOnce() {
        List<int[]> results = requestGranted(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE});
        // Exactly one callback, delivered synchronously during the request itself.
        assertEquals(1, results.size());
        // new int[2] is two zeros, and 0 is PERMISSION_GRANTED, so both permissions were reported
        // granted.
        assertTrue(Arrays.equals(new int[2], results.get(0)));
    }

    @Test
    public void permissionResultWithoutTipsDialog() {
        List<int[]> results = requestGranted(new String[]{Manifest.permission.READ_PHONE_STATE});
        // A later result for the same code 4242, with one granted (0) entry, delivers a second
        // callback without any tips dialog in between.
        PermissionHelper.getInstance().onRequestPermissionsResult(4242, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[1]);
        assertEquals(2, results.size());
    }

    @Test
    public void sdkLogGoesToTheCacheDir() {
        // INFO_DIR is a mutable static that initCacheDirPath changes; it is restored in finally so
        // later tests see the value it had before.
        String dir = SdkFileUtil.INFO_DIR;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            SdkFileUtil.initCacheDirPath(app);
            SdkFileUtil.getInstence().write(SdkFileUtil.SDK_INIT, app);
            assertTrue(new File(SdkFileUtil.INFO_DIR, SdkFileUtil.FILE_NAME).exists());
        } finally {
            SdkFileUtil.INFO_DIR = dir;
        }
    }

    @Test
    public void resortLostApiListsTheApisNotRecorded() {
        // Entries are an API name, "_" and a timestamp. With two of the ApiMax APIs recorded,
        // ApiMax − 2 remain, and SDK_LOGIN is expected first among them.
        ArrayList<String> lost = SdkFileUtil.resortLostApi(new ArrayList<>(Arrays.asList(
                SdkFileUtil.SDK_INIT + "_2024-01-01 10:00:00", SdkFileUtil.SDK_AD_VIDEO + "_2024-01-01 10:01:00")));
        assertEquals(SdkFileUtil.ApiMax - 2, lost.size());
        assertEquals(SdkFileUtil.SDK_LOGIN, lost.get(0));
    }

    @Test
    public void resortLostApiWithoutList() {
        // A null list yields an empty result rather than an exception.
        assertTrue(SdkFileUtil.resortLostApi(null).isEmpty());
    }
}
