/*
 * Singleton that checks and requests Android runtime permissions, using the Context and Activity
 * provided by BaseEnginHandler. requestPermissions keeps only the permissions not yet granted,
 * shows a small top dialog, and asks the system through either the Activity or a Fragment set
 * earlier. The callback is stored under a request code. The host must forward its permission
 * result to onRequestPermissionsResult, which looks up that callback, closes the tip dialog and
 * passes the result on. If every permission is already granted, the callback runs at once.
 * showPermissionDialog sends the user to the app's system settings page.
 */
package fusion.lm.communal.utils.various;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import fusion.lm.communal.base.BaseEnginHandler;
import fusion.lm.communal.ui.PermissionTopTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限申请辅助类
 * requestPermissions 申请动态权限
 * checkPermissions 检查是否有权限
 * isPermissionForbiden 检查权限是否被否
 * checkPermission 检验单权限
 * showPermissionDialog 设置权限
 */

public class PermissionHelper extends BaseEnginHandler {
    private static PermissionHelper sInstance;
    public static final int LM_REQUEST_PERMISSION_CODE = 1110;
    /**
     * Passed to startActivityForResult when opening settings, so the host can recognise the return
     * in onActivityResult.
     */
    public static final int SETTING_REQUEST_CODE = 2121;
    /**
     * Used only for requests whose type is not 1. It stays null until setFragmentObject is called,
     * so it must be set before such a request.
     */
    private Fragment mFragment;

    public static String[] mStrInitPermissions = {
    };

    public static String[] mInitPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static PermissionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionHelper();
        }
        return sInstance;
    }

    /**
     * One tip dialog is reused across requests until dissTipsDialog clears it.
     */
    private PermissionTopTipsDialog permissionTopTipsDialog = null;

    private PermissionHelper() {
    }

    public boolean checkPermission(String permission) {
        JalvaLiaLogger.d("checkPermission str=" + permission + " checkSelfPermission=" + ContextCompat.checkSelfPermission(context, permission));
        // The inherited context must be set. Any result other than PERMISSION_GRANTED counts as
        // not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermissionForbiden(String permission) {
        Activity activity = this.checkValid();
        if (activity != null) {
            // Returns true when the system would show a rationale, typically after an earlier
            // denial without "don't ask again". Returns false whenever no valid Activity is
            // available.
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } else {
            return false;
        }
    }

    /**
     * Callbacks are keyed by request code. A later request with the same key replaces the earlier
     * callback, and entries are not removed after use.
     */
    private Map<Integer, PermissionCallback> mCallbackMaps = new HashMap<>();

    //初始化申请自定义权限
    public void requestPermissions(String[] permissions, int type, int code, final PermissionCallback callback) {
        if (type == 1) {
            // Type 1 stores the callback under the caller's code, the same code handed to the
            // system below.
            mCallbackMaps.put(code, callback);
        } else {
            // Other types store the callback under the fixed key 66646 while the request itself
            // uses code, so lookup succeeds only if the result arrives with 66646.
            mCallbackMaps.put(66646, callback);
        }
        //检测是否有未允许的权限
        ArrayList<String> plist = new ArrayList();
        for (String p : permissions) {
            if (!checkPermission(p)) {
                plist.add(p);
            }
        }
        // Only missing permissions are requested. For example, with READ_PHONE_STATE granted and
        // WRITE_EXTERNAL_STORAGE not, the system is asked for storage alone, and the result arrays
        // hold that one entry.
        if (plist.size() > 0) {
            //如果有未授权的权限则调用权限申请接口
            String[] ps = new String[plist.size()];
            Activity activity = this.checkValid();
            // Without a valid Activity nothing is shown or requested, and the stored callback is
            // never called.
            if (activity != null) {
                topTips(activity, type);
                if (type == 1) {
                    ActivityCompat.requestPermissions(activity, plist.toArray(ps), code);
                } else {
                    // The result arrives in the Fragment's own onRequestPermissionsResult, which
                    // has to forward it here.
                    getPermissionFragment().requestPermissions(plist.toArray(ps), code);
                }
            }
        } else {
            // 都已授权: 直接回调, 每个权限都是 PERMISSION_GRANTED(0)
            callback.onRequestPermissionsResult(permissions, new int[permissions.length]);
            // Reads the first element, so the array is expected to hold at least one permission.
            if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                JalvaLiaLogger.d(Manifest.permission.READ_PHONE_STATE + " 国产手机特别是小米直接授予设备通话权限");
            }
        }
    }

    public interface PermissionCallback {
        void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }


    public void setFragmentObject(Fragment object) {
        JalvaLiaLogger.d("setFragmentObject="+object);
        mFragment = object;
    }

    private Fragment getPermissionFragment() {
        return mFragment;
    }


    private void topTips(Activity activity, int type) {
        JalvaLiaLogger.d("permissionTopTipsDialog topTips： " + permissionTopTipsDialog);
        if (permissionTopTipsDialog == null) {
            // The dialog is bound to the Activity of the first request that creates it.
            permissionTopTipsDialog = new PermissionTopTipsDialog(activity);
        }
        // show() comes before the window changes, and both the text and the layout are applied to
        // a dialog that is already showing.
        permissionTopTipsDialog.show();
        permissionTopTipsDialog.setDescText(type);

        Window dialogWindow = permissionTopTipsDialog.getWindow();
        if (null != dialogWindow) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // 判断横竖屏 竖屏宽度为80% 横屏宽度为70%
            boolean isLandcape = isLandScape(activity);
            // Example: a 1080 px wide portrait screen gives 864 px, and a 2340 px landscape width
            // gives 1638 px.
            layoutParams.width = (int) (dm.widthPixels * (isLandcape ? 0.7 : 0.8));
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度自适应
            // 竖屏y距离顶部为24， 横屏为4
            layoutParams.y = dp2px(activity, isLandcape ? 4 : 24);
            layoutParams.gravity = Gravity.TOP;

            dialogWindow.setAttributes(layoutParams);

            // Removes the dimming, so the screen behind the tip stays fully visible.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 设置背景
            dialogWindow.setBackgroundDrawableResource(ResUtils.getInstance().getDrawableResIDByName("fusion_lmsdk_shape_alpha_white_corner"));
        }
    }

    private void clear() {
        mCallbackMaps.clear();
    }


    /**
     * 根据屏幕方向判断是否是横屏
     *
     * @param context
     * @return boolean true 为横屏
     */
    public boolean isLandScape(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int orientation = mConfiguration.orientation; //获取屏幕方向

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据手机分辨率将dp转成为px
     *
     * @return
     */
    public int dp2px(Context activity, float dpValue) {
        // Multiplies dp by the display density and truncates the result. For example, 4 dp at
        // density 2.75 gives 11.0, which becomes 11.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, activity.getResources().getDisplayMetrics());
    }


    //检测所有权限
    public boolean checkPermissions(String[] ps) {
        // Stops at the first permission not granted. An empty array returns true.
        for (String p : ps) {
            if (!checkPermission(p)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 申请权限弹框显示
     *
     * @param cxt  context
     * @param msg  描述
     */
    public void showPermissionDialog(final Context cxt, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(cxt)
                .setTitle("权限申请")
                .setMessage(msg + ",我们保证权限获取仅用于必要功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast requires cxt to be an Activity; any other Context fails when
                        // the button is pressed.
                        Activity act = (Activity) cxt;
                        //跳转到设置界面
                        act.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + cxt.getPackageName())), SETTING_REQUEST_CODE);

                        dialog.dismiss();
                    }
                }).create();

        // With cancelling disabled, only the confirm button closes the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        JalvaLiaLogger.d("onRequestPermissionsResult permissionTopTipsDialog： " + permissionTopTipsDialog);
        // An unknown request code is only logged, and neither the tip dialog nor any callback is
        // touched.
        PermissionCallback callback = mCallbackMaps.get(requestCode);
        if (callback != null) {
            if (permissionTopTipsDialog != null && permissionTopTipsDialog.isShowing()) {
                JalvaLiaLogger.d("permissionTopTipsDialog isShowing： " + requestCode);
                dissTipsDialog();
            }
            JalvaLiaLogger.d("PermissionHelper 权限回调： " + requestCode);
            callback.onRequestPermissionsResult(permissions, grantResults);
        } else {
            JalvaLiaLogger.d("PermissionHelper 权限回调==null： " + requestCode);
        }
    }

    public void dissTipsDialog() {
        if (permissionTopTipsDialog != null && permissionTopTipsDialog.isShowing()) {
            permissionTopTipsDialog.dismiss();
            // Clearing the reference makes the next topTips build a new dialog for the current
            // Activity.
            permissionTopTipsDialog = null;
        }
    }
}
