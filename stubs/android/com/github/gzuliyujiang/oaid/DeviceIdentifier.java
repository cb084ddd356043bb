// Stand-in for the OAID library com.github.gzuliyujiang.oaid (not served here): plain device ids from the
// framework (Android ID, Widevine ID, pseudo ID from Build, a GUID kept in the app's preferences); IMEI and OAID stay empty.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceIdentifier {

    /**
     * Empty in this stub, whereas the library's register starts fetching the OAID and caches it.
     */
    public static void register(Application application) {
    }

    public static String getIMEI(Context context) {
        return "";
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getWidevineID() {
        try {
            MediaDrm drm = new MediaDrm(new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL));
            byte[] id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            drm.release();
            StringBuilder sb = new StringBuilder();
            for (byte b : id) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getPseudoID() {
        String s = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(s.getBytes()).toString();
    }

    public static String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("oaid_guid", Context.MODE_PRIVATE);
        String guid = sp.getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    /**
     * Always empty here, whereas the library returns the OAID cached after register.
     */
    public static String getOAID(Context context) {
        return "";
    }
}
