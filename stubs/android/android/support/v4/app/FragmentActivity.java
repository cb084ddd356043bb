// Stand-in for the old Android support library's android.support.v4.app.FragmentActivity:
// an Activity whose "support" fragment manager is the framework one.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
