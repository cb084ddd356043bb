package cn.lm.sdk.ui.fragment;

/**
*@Description: 基础接口
*/
public interface BasePresenter {

    /**
    *@Description: 当此Presenter与它的Fragment关联时调用
    */
    void start();
}
