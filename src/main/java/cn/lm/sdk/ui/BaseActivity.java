/*
 * Base activity that gives subclasses a short toast helper.
 */
package cn.lm.sdk.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

public class BaseActivity extends FragmentActivity {

    public void toast(String msg) {
        // Null or empty messages show nothing, so callers can pass a server message as it is.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
