/*
 * Runs the runtime-permission flow for its host and reports a single granted or denied result to a
 * PermissionListener. requestPermissions records the asked permissions in cache and asks the
 * system with REQUEST_PERMISSION_CODE. onRequestPermissionsResult drops each granted permission
 * from cache and, if any were refused and goSetting is set, shows a dialog that opens the app's
 * settings page with REQUEST_SETTING_CODE. When the user returns, onActivityResult rechecks
 * whatever is left in cache and reports the outcome. findDeniedPermissions is a separate helper
 * that only reads the current grant state.
 */
package cn.lm.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lm.sdk.CallbackResultService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionFragment extends Fragment {

    /**
     * The two request codes let each result callback ignore results that belong to the other step.
     */
    private final int REQUEST_PERMISSION_CODE = 1000;
    private final int REQUEST_SETTING_CODE = 1001;

    /**
     * Permissions still awaiting a grant; it grows with every requestPermissions call and shrinks
     * only as grants arrive, so it can hold entries from earlier calls.
     */
    private Set<String> cache;

    PermissionListener permissionListener;
    /**
     * When true, a refusal leads to the settings dialog instead of an immediate
     * onPermissionDenied.
     */
    boolean goSetting = false;

    public interface PermissionListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    /**
     * Each call replaces the listener and the goSetting choice, so only the latest caller gets the
     * result.
     */
    public final void requestPermissions(@NonNull String[] permissions, boolean goSetting, PermissionListener listener) {
        if (cache == null) {
            cache = new HashSet<>();
        }
        cache.addAll(Arrays.asList(permissions));

        this.goSetting = goSetting;
        this.permissionListener = listener;
        requestPermissions(permissions, REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the return from the settings screen by checking, permission by permission, whether
     * the user granted what was still missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SETTING_CODE) {
            return;
        }
        // Acts only when showTips actually launched settings and cached permissions remain; both
        // flags are reset first so a later return from settings does not report a second time.
        if (cache != null && cache.size() > 0 && hasGoSetting) {
            hasGoSetting = false;
            goSetting = false;

            boolean grantflag = true;

            // Without an attached activity the grants cannot be checked, so the result is reported
            // as denied.
            Activity activity = getActivity();
            if (activity == null) {
                if (permissionListener != null) {
                    permissionListener.onPermissionDenied();
                }
                return;
            }

            // Every remaining permission must be granted; one refusal makes the whole result
            // denied.
            for (String permission : cache) {
                if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    grantflag = false;
                }
            }

            if (grantflag) {
                if (permissionListener != null) {
                    permissionListener.onPermissionGranted();
                }
            } else {
                if (permissionListener != null) {
                    permissionListener.onPermissionDenied();
                }
            }
        }
    }

    /**
     * Example: asking for A and B, where A is granted and B refused, leaves cache as {B}. With
     * goSetting set, the tips dialog follows; otherwise onPermissionDenied is called at once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_CODE) {
            return;
        }
        boolean grantflag = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                grantflag = false;
            } else {
                if (cache != null) {
                    // Granted entries leave the cache, so the settings round trip rechecks only
                    // the refused ones.
                    cache.remove(permissions[i]);
                }
            }
        }
        if (grantflag) {
            if (permissionListener != null) {
                permissionListener.onPermissionGranted();
            }
        } else {
            if (goSetting) {
                Activity activity = getActivity();
                if (activity == null) {
                    // With no attached activity and goSetting set, no dialog is shown and neither
                    // listener method is called.
                    return;
                }
                showTips(activity);
            } else {
                if (permissionListener != null) {
                    permissionListener.onPermissionDenied();
                }
            }
        }
    }

    /**
     * Set only after the settings activity was actually started, so onActivityResult can tell a
     * real settings trip from any other result carrying the same code.
     */
    boolean hasGoSetting = false;

    /**
     * 打开设置,手动打开权限
     */
    private void showTips(Activity activity) {
        // customId is derived from the help URL's underscore-separated parts: if the URL contains
        // the marker character, the first two parts are joined, otherwise only the first is used.
        // Example: "111_222" plus the marker gives "111_222", while "111_222" without it gives
        // "111".
        String customId = "";
        if (CallbackResultService.initResult != null) {
            String helpUrl = CallbackResultService.initResult.getHelpUrl();
            if (!TextUtils.isEmpty(helpUrl)) {
                String[] ss = helpUrl.split("_");
                if (helpUrl.contains("群")) {
                    customId = String.format("%s_%s", ss[0], ss[1]);
                } else {
                    customId = ss[0];
                }
            }
        }
        // The action button opens this app's details page in system settings so the user can grant
        // the refused permissions by hand.
        cn.lm.sdk.ui.dialog.TipsDialog.getAndShow(activity, "已禁用权限，请手动授予", "存储、设备信息权限已禁用，需前往设置开启,才能正常体验游戏，若有疑问，请联系客服QQ" + customId, "打开设置", new cn.lm.sdk.ui.dialog.TipsDialog.ActionListener() {
            @Override
            public void onClick(Dialog dialog) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getContext().getPackageName());
                intent.setData(uri);

                //            判断是否存在对应的目标activity
                List<ResolveInfo> results = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // The settings activity is launched only if some activity can handle the intent;
                // otherwise a toast is shown and the result is reported as denied right away.
                if (results.size() > 0) {
                    hasGoSetting = true;
                    startActivityForResult(intent, REQUEST_SETTING_CODE);
                } else {
                    Toast.makeText(getContext(), "请打开应用设置授权存储、设备信息权限", Toast.LENGTH_SHORT).show();
                    if (permissionListener != null) {
                        permissionListener.onPermissionDenied();
                    }
                }

            }
        });
    }

    /**
     * * 查找出没有获取的权限*
     *
     * @param activity 上下文对象
     * @param perms    需要申请的权限数组
     */
    public List<String> findDeniedPermissions(Activity activity, String... perms) {
        List<String> deniedPermissions = new ArrayList<>();
        // Before Android 6.0 permissions are granted at install time, so an empty list is returned
        // and nothing is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return deniedPermissions;
        }

        for (String perm : perms) {
            if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {// 申请没有通过
                deniedPermissions.add(perm);
            }
        }
        return deniedPermissions;
    }

}
