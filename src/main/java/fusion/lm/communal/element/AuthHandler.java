/*
 * A singleton that checks one runtime permission and then calls back: type 1 asks for
 * READ_PHONE_STATE, and any other type asks for WRITE_EXTERNAL_STORAGE. The check and the request
 * are posted to the main looper and go through PermissionHelper.
 */
package fusion.lm.communal.element;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;

import fusion.lm.communal.base.BaseEnginHandler;
import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.PermissionHelper;

/**
 * 权限申请入口：type 1 初始化时申请设备信息权限，type 2 登录时申请存储权限
 */
public class AuthHandler extends BaseEnginHandler {
    private static AuthHandler sInstance;

    public static synchronized AuthHandler getInstance() {
        if (sInstance == null) {
            sInstance = new AuthHandler();
        }
        return sInstance;
    }

    private AuthHandler() {
    }

    public void checkPermission(final int type, final PermissionCallback callback) {
        final String[] permissions = {type == 1 ? Manifest.permission.READ_PHONE_STATE : Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // 申请权限与提示框需在主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When the permission is already granted, the callback runs right away without a
                // request.
                if (PermissionHelper.getInstance().checkPermissions(permissions)) {
                    JalvaLiaLogger.d(TAG, "已有权限 type=" + type);
                    callback.invoke();
                    return;
                }
                int code = type == 1 ? PermissionHelper.LM_REQUEST_PERMISSION_CODE : 66646;
                PermissionHelper.getInstance().requestPermissions(permissions, type, code, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
                        // Runs whatever grantResults holds, so a caller that needs the permission
                        // must check it again.
                        callback.invoke();
                    }
                });
            }
        });
    }

    public interface PermissionCallback {
        void invoke();
    }
}
