/*
 * Pairs a view and a presenter for a web-page screen: the view can show a URL, a toast or a
 * loading dialog and exposes its Context, and the presenter has one getWebviewURL method.
 */
package cn.lm.sdk.ui.fragment;

import android.content.Context;

import cn.lm.sdk.ui.fragment.view.BaseView;

/**
 *@Description: 协议契约
 */
public interface FloatContract {
    interface View extends BaseView<FloatContract.Presenter> {

        /**
        *@Description:  当取不到webviewurl时错误提示
        */
        void showToast(String msg);

        void showWebView(String url);

        void showLoading(String msg);

        void dismissLoading();

        Context getContext();

    }

    interface Presenter extends BasePresenter {

        void getWebviewURL(String url);

    }
}
