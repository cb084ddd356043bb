/*
 * A dialog that offers to contact support over QQ. onCreate inflates a layout found by name and
 * parses initResult's help string into a QQ number, or a group key plus a number. The connect
 * button opens a QQ chat or starts the QQ group-join flow. The copy button puts the number, or in
 * group mode the group key, on the clipboard and confirms with a toast.
 */
package com.evtalix.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.lm.sdk.CallbackResultService;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

public class HelpUIDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Set only by the two Activity constructors. onCreate and the click handlers use it directly.
     */
    private Activity context;
    private Button connectQQ, copyQQ;
    private String qq;
    private String qqGroup;

    private boolean isQqGroup = false;


    protected HelpUIDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected HelpUIDialog(Activity context, boolean cancelable,
        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    public HelpUIDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are found by name at runtime, so renamed resources give id 0 here.
        setContentView(context.getResources().getIdentifier("lmsdk_dialog_h5", "layout", context.getPackageName()));
        initView();
    }

    public void initView() {
        if (CallbackResultService.initResult != null) {
            String url = CallbackResultService.initResult.getHelpUrl();
            // Returning early leaves both buttons without click listeners.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Example: "A_B_群:K" contains 群, so qqGroup is "K" (the part after ":" in the third
            // piece) and qq is "A_B". Without 群, "12345_x" gives qq "12345". A 群 string with fewer
            // than three pieces throws ArrayIndexOutOfBoundsException.
            String[] qqGroups = url.split("_");
            if (url.contains("群")) {
                isQqGroup = true;
                qqGroup = qqGroups[2].split(":")[1];
                qq = String.format("%s_%s", qqGroups[0], qqGroups[1]);
            } else {
                qq = qqGroups[0];
            }
            connectQQ = findViewById(context.getResources().getIdentifier("pb_connectqq", "id", context.getPackageName()));
            copyQQ = findViewById(context.getResources().getIdentifier("pb_copy_qq", "id", context.getPackageName()));

            connectQQ.setOnClickListener(this);
            copyQQ.setOnClickListener(this);

            TextView textView = findViewById(context.getResources().getIdentifier("tv_title", "id", context.getPackageName()));
            if (textView != null && isQqGroup) {
                textView.setText(String.format("是否通过QQ群联系客服"));
                copyQQ.setText("复制QQ群号");
            }
        } else {
            JalvaLiaLogger.d("还未初始化");
        }
    }

    @Override
    public void onClick(View v) {

        // Views are compared by reference. In group mode, qq, made of the first two pieces, is
        // passed as the group key, not qqGroup.
        if (v == connectQQ) {
            if (isQqGroup) {
                joinQQGroup(context, qq);
            } else {
                joinQQ(qq);
            }
        } else if (v == copyQQ) {
            // Copies the number normally, and the parsed group key in group mode.
            String str = qq;
            if (isQqGroup) {
                str = qqGroup;
            }
            // A missing clipboard service or any other failure is caught and shown as the error
            // toast.
            try {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", str);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

                e.printStackTrace();
                Toast.makeText(context, "异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 跳转qq页面
     */
    private boolean joinQQ(String qq) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            // The number is placed in the uin parameter of an mqqwpa chat URI. If no app handles
            // it, the catch below shows a toast.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
            sendIntent.setData(Uri.parse(url));
            context.startActivity(sendIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "程序异常，或者安装的QQ版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Copies the account first, so it is on the clipboard even if launching WeChat then fails.
     * FLAG_ACTIVITY_NEW_TASK lets the launcher activity start in its own task.
     */
    private boolean joinWx(String wxAccount) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("Label", wxAccount);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "已复制微信号", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 发起添加群流程，key 为要加入的群的 key，由手Q客户端发起加群申请
     */
    public boolean joinQQGroup(Activity context, String key) {
        Intent intent = new Intent();
        // The key is added unencoded after k%3D, the end of the URL-encoded inner URL given as the
        // url parameter.
        intent.setData(Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                + key));
        try {
            // Unlike joinQQ, a failure here shows no toast and only returns false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }


}
