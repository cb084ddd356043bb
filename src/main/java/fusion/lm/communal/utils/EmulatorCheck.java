/*
 * Flags whether the app is running on an emulator by checking several kinds of evidence: Build
 * fields and telephony state, system properties, marker files under /system and /dev, library
 * folders under /system/app, and the kernel's IPv4 TCP table. The x86, marker-file and qemu checks
 * cache their result in static int flags, where -1 means not yet computed, so each scan runs at
 * most once per process. checkEmulator() combines the property check with the x86 check.
 * isEmulator() wraps the TCP-table check. Both report "1" or "0" as strings.
 */
package fusion.lm.communal.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import fusion.lm.communal.utils.various.DevicesUtils;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * All members are static, so the cached flags are shared by every caller in the process.
 */
public class EmulatorCheck {

    /**
     * Holds -1 until checkX86 first runs, then 0 or 1.
     */
    private static int hasX86Tag = -1;
    private static int binTag = -1;
    private static int qemuTag = -1;

    public static boolean checkX86() {
        // Returns the cached answer so /system/app is walked only once.
        if (hasX86Tag >= 0) {
            return hasX86Tag > 0;
        }
        hasX86Tag = 0;
        // Gets paths up to three levels deep, so a library folder such as /system/app/Foo/lib/x86
        // ends in "x86" and sets the flag.
        List<String> paths = EmulatorCheck.listPath("/system/app");
        for (String path : paths) {
            if (path.endsWith("x86")) {
                hasX86Tag++;
                break;
            }
        }
        return hasX86Tag > 0;
    }

    public static boolean checkEmulator(Context context) {
        // ACTION_DIAL with a tel: URI resolves only if some installed activity handles dialing; if
        // none does, canDial stays false and the method returns true.
        boolean canDial = false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456"));
        intent.setAction(Intent.ACTION_DIAL);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            canDial = true;
        }
        String product = Build.PRODUCT;
        String FINGERPRINT = Build.FINGERPRINT;
        String MODEL = Build.MODEL;
        String serial = Build.SERIAL;
        String MANUFACTURER = Build.MANUFACTURER;
        String BRAND = Build.BRAND;
        String DEVICE = Build.DEVICE;
        // Returns true as soon as any one clause matches; the clauses mix exact prefixes,
        // case-sensitive substrings and lowercase comparisons.
        return (FINGERPRINT.startsWith("generic")
                || FINGERPRINT.toLowerCase().contains("vbox")
                || FINGERPRINT.toLowerCase().contains("test-keys")
                || MODEL.contains("google_sdk")
                || MODEL.contains("Emulator")
                || MODEL.contains("Android SDK built for x86")
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && serial.equalsIgnoreCase("unknown")) // from Android 8 apps read "unknown"
                || serial.equalsIgnoreCase("android")
                || MANUFACTURER.contains("Genymotion")
                || (BRAND.startsWith("generic") && DEVICE.startsWith("generic"))
                || "google_sdk".equals(product)
                || ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName()
                        .toLowerCase().equals("android")
                || !canDial);

    }

    /**
     * Turns the TCP-table check into the "1" or "0" string form used by checkEmulator().
     */
    public static String isEmulator() {
        int tag = 0;
        try {
            if (hasAdbInEmulator()) {
                tag++;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        JalvaLiaLogger.d("tag==" + tag);
        return tag > 0 ? "1" : "0";
    }

    // Finds a port listening on all interfaces and checks whether it also has a connection bound to a concrete address.
    public static boolean hasAdbInEmulator() throws IOException {
        boolean result = false;
        int tag = 0;

        try {

            // Each data line of /proc/net/tcp describes one IPv4 socket, with the local and remote
            // addresses written as hex address:port pairs.
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/net/tcp")), 1000);
            String line;
            // Skips the header line.
            bufferedReader.readLine();
            List<tcp> list = new ArrayList<>();
            while ((line = bufferedReader.readLine()) != null) {
                // Splitting on runs of non-word characters also splits at the colons. The leading
                // spaces produce an empty fields[0]. A line such as "0: 00000000:1F90 ..."
                // therefore gives id "0" in fields[1], local address "00000000" in fields[2] and
                // port "1F90" in fields[3].
                String[] fields = line.split("\\W+");
                // A line with fewer than 15 fields throws inside create. The outer catch then
                // abandons the whole scan and the method returns false.
                list.add(tcp.create(fields));

            }
            bufferedReader.close();

            int port = -1;
            for (tcp item : list) {
                // A local address of 0 is a socket bound to all interfaces. Only the first such
                // socket's port is used.
                if (item.localIp == 0) {
                    port = item.localPort;
                    break;
                }
            }

            if (port != -1) {
                for (tcp item : list) {
                    // Counts other sockets on that same port that have a concrete local address.
                    if (item.localIp != 0 && item.localPort == port) {
                        tag++;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tag > 0)
            result = true;

        return result;
    }

    /**
     * Gathers the children of each subdirectory of path. For children that are directories, it
     * adds their entries instead of the child itself.
     */
    public static List<String> listPath(String path) {
        List<String> filePath = new ArrayList<String>();

        try {
            File dir = new File(path);
            // A missing or unreadable path yields an empty list.
            if (dir.exists() && dir.canRead()) {

                File[] file = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory();
                    }
                });
                int len = file.length;
                for (int i = 0; i < len; i++) {
                    // listFiles returns null for an unreadable directory. The resulting exception
                    // is swallowed by the catch below, so the list keeps whatever was gathered
                    // before it.
                    File[] subfiles = file[i].listFiles();
                    for (int j = 0; j < subfiles.length; j++) {
                        if (subfiles[j].isDirectory()) {
                            File[] tempfiles = subfiles[j].listFiles();
                            for (int k = 0; k < tempfiles.length; k++) {
                                filePath.add(tempfiles[k].getAbsolutePath());
                            }
                        } else {
                            filePath.add(subfiles[j].getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return filePath;
    }

    /**
     * Same caching pattern as checkX86. The first path in the list that exists sets binTag to 1,
     * and the loop stops.
     */
    public static boolean checkStaticBin() {
        if (binTag >= 0) {
            return binTag > 0;
        }
        binTag = 0;
        final String libPath[] = {
                "/system/bin/androVM-prop", "/system/bin/androVM-vbox-sf", "/system/bin/androVM_setprop",
                "/system/bin/get_androVM_host",
                "/system/bin/mount.vboxsf", "/system/lib/egl/libGLES_emulation.so",
                "/system/lib/egl/libGLESv1_CM_emulation.so", "/system/lib/egl/libGLESv2_emulation.so",
                "/system/bin/qemu_props",
                "/system/bin/microvirtd", "/system/bin/microvirt-prop",
                "/system/bin/nox", "/system/bin/nox-prop", "/system/bin/nox-vbox-sf", "/system/bin/nox-setprop",
                "/system/lib/libdroid4x.so", "/system/bin/droid4x",
                "/system/bin/droid4x-prop", "/system/bin/droid4x-vbox-sf", "/system/bin/droid4x-setprop",
                "/system/bin/ttVM-prop", "/system/bin/ttVM-vbox-sf", "/system/bin/ttVM-setprop",
                "/system/lib/egl/libEGL_tiantianVM.so", "/system/lib/egl/libGLESv1_CM_tiantianVM.so",
                "/system/lib/egl/libGLESv2_tiantianVM.so", "/system/bin/bstcmd_shim", "/system/bin/bstfolderd",
                "/system/bin/bstsyncfs", "/data/.bluestacks.prop", "/system/lib/egl/libGLES_bst.so",
                "/system/lib/egl/libGLES_bst.so-arm",
        };
        try {
            for (int i = 0, max = libPath.length; i < max; i++) {
                File file = new File(libPath[i]);
                if (file.exists()) {
                    Log.e("jalvalia_utils", libPath[i]);
                    binTag++;
                    break;
                }
            }
        } catch (Throwable e) {
        }
        return binTag > 0;
    }

    /**
     * Returns 0 or 1 rather than a boolean, cached in qemuTag after the first call.
     */
    public static int pingQemu() {
        if (qemuTag >= 0) {
            return qemuTag;
        }
        qemuTag = 0;
        final String libPath[] = {
                "/dev/qemu_pipe", "/dev/socket/qemud", "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace", "/system/bin/qemu-props",
                "/dev/socket/genyd", "/dev/socket/baseband_genyd",
        };
        try {
            for (int i = 0, max = libPath.length; i < max; i++) {
                File file = new File(libPath[i]);
                if (file.exists()) {
                    Log.e("jalvalia_utils", libPath[i]);
                    qemuTag++;
                    break;
                }
            }
        } catch (Throwable e) {
        }
        return qemuTag;
    }

    /**
     * Adds one for a matching system property. It adds one more when the x86 folder check succeeds
     * and the device also reports an arm ABI. Any nonzero count gives "1".
     */
    public static String checkEmulator() {
        int tag = 0;

        if (checkProperties()) {
            tag += 1;
        }
        boolean hasX86 = EmulatorCheck.checkX86();
        JalvaLiaLogger.d("hasX86==" + hasX86);
        if (hasX86) {
            // SUPPORTED_ABIS exists from Lollipop onward. Older releases expose only CPU_ABI and
            // CPU_ABI2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JalvaLiaLogger.d("Build.VERSION.SDK_INT==" + Build.VERSION.SDK_INT + " Build.SUPPORTED_ABIS==" + Build.SUPPORTED_ABIS);
                for (String abi : Build.SUPPORTED_ABIS) {
                    if (abi.contains("arm")) {
                        tag += 1;
                        break;
                    }
                }
            } else {
                if (Build.CPU_ABI.contains("arm") || Build.CPU_ABI2.contains("arm")) {
                    tag += 1;
                }
            }
        }
        JalvaLiaLogger.d("tag==" + tag);
        return tag > 0 ? "1" : "0";
    }

    // Any property in the map that holds its emulator value marks an emulator.
    private static boolean checkProperties() {
        int tag = 0;
        try {
            // Insertion order fixes the order in which properties are queried. The first match
            // stops the loop.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("ro.hardware", "goldfish");
            map.put("ro.kernel.qemu", "1");
            map.put("ro.product.device", "generic");
            map.put("ro.product.model", "sdk");
            map.put("ro.product.brand", "generic");
            map.put("ro.product.name", "sdk");
            map.put("ro.build.fingerprint", "test-keys");
            // Matched as a substring, so a reported "unknown" also contains "unknow" and counts.
            map.put("ro.product.manufacturer", "unknow");

            Iterator<String> iter = map.keySet().iterator();
            while (iter.hasNext()) {
                tag = 0;
                String key = iter.next();

                String value = map.get(key);
                // A null result is skipped. With "" as the default, an unset property cannot
                // contain any of the non-empty values above.
                String props = DevicesUtils.getProperties(key, "");
                // Substring matching means a model such as "sdk_gphone" matches "sdk".
                if ((props != null) && props.contains(value)) {
                    tag = 1;
                    break;
                }
            }
        } catch (Exception e) {
            JalvaLiaLogger.e("jalvalia_utils", e.getMessage());
        }
        return tag > 0;
    }


    /**
     * One parsed row of /proc/net/tcp. Only id, localIp and localPort are assigned.
     */
    public static class tcp {
        public int id;
        public long localIp;
        public int localPort;
        public int remoteIp;
        public int remotePort;

        static tcp create(String[] fields) {
            return new tcp(fields[1], fields[2], fields[3], fields[4], fields[5],
                    fields[6], fields[7], fields[8], fields[9], fields[10],
                    fields[11], fields[12], fields[13], fields[14]
            );
        }

        public tcp(String id, String localIp, String localPort,
                   String remoteIp, String remotePort, String status,
                   String txQueue, String rxQueue,
                   String trRex, String timeOutjiffies, String cuntRetransmit,
                   String uid, String socketTimeOutInodeRef, String socketReferenceCount) {
            super();
            this.id = Integer.parseInt(id, 16);
            // Parsed as a long because eight hex digits can exceed the int range; Integer.parseInt
            // would reject "FFFFFFFF".
            this.localIp = Long.parseLong(localIp, 16);
            // Hex port, so "1F90" becomes 8080.
            this.localPort = Integer.parseInt(localPort, 16);
        }

    }
}
