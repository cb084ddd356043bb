/*
 * Lets a popup create its content view and the view it animates.
 */
package cn.lm.sdk.ui.dialog;

import android.view.View;

/**
 * 创建视图
 */
public interface BasePopup {

    View onCreatePopupView();


    View initAnimaView();
}
