// Stand-in for the JiGuang one-key login provider module (com.module.onekey.sdk.JGCollect), which OneKeyMannage
// loads by name when meta-data lm_module_collect_name is set. The carrier's one-key service cannot be had here:
// the SIM's own number (TelephonyManager line 1) is the token it hands back; without one it answers as failed.
package com.module.onekey.sdk;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class JGCollect extends OneKeyListener {

    @Override
    public void initApplication(Application application) {
    }

    /** 预取号: 7000 成功 */
    @Override
    public void init(Context context, OneKeyVerifyListener listener) {
        listener.onResult(0, TextUtils.isEmpty(number(context)) ? 7001 : 7000, "", "", "");
    }

    /** 一键登录: 6000 成功, msg 为 loginToken */
    @Override
    public void login(Context context, String gameId, String channelId, OneKeyVerifyListener listener) {
        String token = number(context);
        listener.onResult(0, TextUtils.isEmpty(token) ? 6001 : 6000, token, "CM", "");
    }

    @Override
    public void addTagsAndAlias(Context context, String tags, String alias) {
    }

    private static String number(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }
}
