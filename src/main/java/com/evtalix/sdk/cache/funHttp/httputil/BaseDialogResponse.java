/*
 * Adds a progress dialog to the JSON listener. The dialog is built once in the constructor, shown
 * on onStart and dismissed on onFinish. The isShowing checks make repeated show or hide calls
 * harmless.
 */
package com.evtalix.sdk.cache.funHttp.httputil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求期间显示进度对话框
 */
public abstract class BaseDialogResponse extends BaseJsonResponse {

    protected Context mContext;

    protected Dialog mDialog;

    protected String mDialogText;


    public BaseDialogResponse(Context context, String dialogText) {
        this.mContext = context;
        this.mDialogText = dialogText;
        // createDialog runs inside this constructor, so an override must not depend on subclass
        // fields that are set later.
        mDialog = createDialog();
    }

    public Dialog createDialog() {
        return new ProgressDialog(mContext);
    }

    public void showDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        hideDialog();
    }
}
