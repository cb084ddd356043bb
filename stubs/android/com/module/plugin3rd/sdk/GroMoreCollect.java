/*
 * Stand-in for the GroMore rewarded-video ad provider module, which Plugin3rdMannage loads by this name when
 * meta-data lm_module_collect_name is set. No ad network can be had here: it plays no ad and reports the
 * rewarded video closed at once, with the ad unit id it was asked for.
 */
package com.module.plugin3rd.sdk;

import android.app.Activity;
import android.app.Application;

public class GroMoreCollect extends Plugin3rdListener {

    private Plugin3rdVerifyListener rewardedListener;

    @Override
    public void initApplication(Application application, String appId, String appKey) {
    }

    @Override
    public void initAdVideo(Activity activity, Plugin3rdVerifyListener listener) {
    }

    @Override
    public void loadAdVideo(Activity activity, String adUnitId, int orientation, Plugin3rdVerifyListener listener) {
        if (rewardedListener != null) {
            rewardedListener.onEvent(0, "rewarded video closed: " + adUnitId);
        }
    }

    @Override
    public void loadRewardedAdListener(Plugin3rdVerifyListener listener) {
        rewardedListener = listener;
    }

    @Override
    public void destroyAdVideo() {
    }

    @Override
    public String yunGetConfigInfo(Plugin3rdVerifyListener listener) {
        return "";
    }

    @Override
    public void yunRegisterSuccess(String gameId, Plugin3rdVerifyListener listener) {
    }

    @Override
    public void yunSendPayInfo(String orderId, Plugin3rdVerifyListener listener) {
    }

    @Override
    public void yunSendMessage(String message, Plugin3rdVerifyListener listener) {
    }

    @Override
    public void yunSdkCallBack(Plugin3rdVerifyListener listener) {
    }

    @Override
    public void loadRewardedPlayAgainListener(Plugin3rdVerifyListener listener) {
    }
}
