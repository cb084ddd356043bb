/*
 * Reads a JSON envelope with state, data, code and message keys and routes it to abstract
 * callbacks. onComplete follows both the success and the failure branch, while an IOException is
 * only logged.
 */
package com.evtalix.sdk.cache.funHttp.httputil;

import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.utils.LMH5GameLogger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class BaseJsonResponse implements HttpResponse.Listener<JSONObject> {

    @Override
    public void onStart() {

    }

    @Override
    public void onResponse(JSONObject result) {
        // state 为 1 表示请求成功
        int state = result.optInt("state");
        // A missing state reads as 0 through optInt, so it takes the failure branch.
        if (state == 1) {
            try {
                // getString returns data as text whether it holds an object or an array, and the
                // tokener re-parses it to find out which. Any other type calls no onSuccess, and a
                // missing key throws a JSONException that is printed.
                Object obj = new JSONTokener(result.getString("data")).nextValue();
                if (obj instanceof JSONObject) {
                    // 如果是一条数据的直接调用 onSuccess，多条的话调用 onSuccess(result) 传入整个结果
                    onSuccess(result.optJSONObject("data"));
                } else if (obj instanceof JSONArray) {
                    // The whole envelope goes to the JSONObject overload, so the implementation
                    // must read the array from its data key itself.
                    onSuccess(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            int errorCode = result.optInt("code");
            //请求失败
            onFail(result);
            // onFail always runs first; onMessage is skipped only when code is 991.
            if (errorCode != 991) {
                onMessage(result.optString("message"));
            }
        }
        onComplete();
    }

    //多条数据 json 解析放到各自实现类
    public abstract void onSuccess(JSONArray json);

    //单条数据 json 解析放到各自实现类
    public abstract void onSuccess(JSONObject json);

    //请求失败
    public abstract void onFail(JSONObject json);

    /**
     * state 不为 1 且 code 不为 991 时，会接收到消息
     *
     * @param message 服务器返回消息
     */
    public abstract void onMessage(String message);

    //请求完
    public abstract void onComplete();

    @Override
    public void onError(IOException error) {
        LMH5GameLogger.d("无法连接服务器，请切换网络重试:" + error.getMessage());
    }

    @Override
    public void onFinish() {


    }
}
