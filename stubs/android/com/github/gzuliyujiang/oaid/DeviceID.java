// Stand-in for the OAID library com.github.gzuliyujiang.oaid (not served here): no vendor OAID provider is present,
// so OAID is never supported and every request ends in onOAIDGetError.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new RuntimeException("OAID unsupported"));
    }
}
