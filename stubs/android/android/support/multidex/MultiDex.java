// Stand-in for android.support.multidex.MultiDex: on API 21+ the runtime loads every dex itself, so install does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
