/*
 * Contract for the SDK's core operations: initialization, login and re-login screens, payment,
 * release, debug mode and the floating view. Each screen call takes the Activity to show on and
 * reports back through its own callback type.
 */
package cn.lm.sdk.apiAndCallback;

import android.app.Activity;
import android.content.Context;

import cn.lm.sdk.entry.LongMaoinitInfo;
import cn.lm.sdk.entry.PayInfo;

public interface SdkApi {

    void init(Activity context, LongMaoinitInfo longMaoinitInfo, InitCallback callback);

    void showloginView(Activity context, LoginCallback loginCallBack);

    void DoRelease(Context context);

    void showChargeView(Activity context, PayInfo payInfo, ChargeCallback chargeCallBack);

    void setDebuggable(boolean debug);

    void controlFlowView(Activity context, boolean isAdd);

    void showReLogionView(Activity context, LoginCallback loginCallBack);

    void createFloatView(int[] local);
}
