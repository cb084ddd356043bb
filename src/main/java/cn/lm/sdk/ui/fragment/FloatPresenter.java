/*
 * Presenter for the floating panel: it fetches a fixed config file over HTTP and passes the raw
 * body to the view, or an error message to showToast if the request fails.
 */
package cn.lm.sdk.ui.fragment;

import cn.lm.sdk.http.HttpRequestManager;
import cn.lm.sdk.http.ResponseErrorListener;
import cn.lm.sdk.http.ResponseListener;

public class FloatPresenter implements FloatContract.Presenter {
    private FloatContract.View floatview;

    /**
     * Registers itself with the view at construction, so the view has its presenter as soon as
     * this object exists.
     */
    public FloatPresenter(FloatContract.View view) {
        floatview = view;
        floatview.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void getWebviewURL(String api) {
        // The api argument is not used; the request URL below is fixed.
        HttpRequestManager mHttpRequestManager = HttpRequestManager.getInstance();
        String conf = "https://sdk-config.example/sdk/lm_sdk_conf.json";
        mHttpRequestManager.submitStringHttpRequest(conf, new ResponseListener<String>() {
            @Override
            public void onResponse(String str) {
                if (floatview != null) {
                    floatview.showWebView(str);
                }
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(Exception e) {
                if (floatview != null) {
                    floatview.showToast("网络异常，获取失败");
                }
            }
        });

    }



}
