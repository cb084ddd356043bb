/*
 * Generic view contract through which a presenter of type T is handed to its view.
 */
package cn.lm.sdk.ui.fragment.view;

/**
 * 功能：所有view的基类
 */

public interface BaseView<T> {
    void setPresenter(T presenter);
}
