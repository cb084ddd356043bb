// Stand-in for an info-flow (media attribution) SDK module that MonitorManage loads from meta-data
// lm_module_collect_name (".MediaCollect"): no ad network here, so it reports launch, login, register and pay
// through the upload listener the game SDK hands it (to the server's tf_log/loading_tf_log).
package com.valtato.monitor.lmsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MediaCollect implements MonitorManage.MonitorListener {

    private MonitorManage.uploadMonitorLogListener uploadListener;

    private void report(String event, String key, String value) {
        if (uploadListener != null) {
            Map<String, String> data = new HashMap<>();
            data.put("event", event);
            data.put(key, value);
            uploadListener.uploadData(data);
        }
    }

    @Override
    public void manageInit(Application application) {
    }

    @Override
    public void collectInit(Application application, String channelName, String channelVersion, boolean putOff,
                            MonitorManage.uploadMonitorLogListener listener) {
        uploadListener = listener;
    }

    @Override
    public void onLaunchApp(Activity activity) {
        report("launch", "package", activity.getPackageName());
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onExit(Activity activity) {
    }

    @Override
    public void collectLogin(String type, String userId) {
        report("login", "user_id", userId);
    }

    @Override
    public void collectRegister(String type, String userId) {
        report("register", "user_id", userId);
    }

    @Override
    public void collectOrderId(Activity activity, String orderId, String productName, String currency, int price) {
    }

    @Override
    public void collectPay(Activity activity, String productDesc, String productName, String productId, int num,
                           String orderId, String payType, String currency, float amount, boolean isPaidUser) {
        report("pay", "order_id", orderId);
    }

    @Override
    public Map<String, String> getExtraChannel(Context context) {
        return null;
    }
}
