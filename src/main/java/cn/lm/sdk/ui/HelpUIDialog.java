/*
 * Customer-help dialog that reads a help string from the SDK init result and offers two buttons:
 * open a QQ chat or group-join link, or copy the number. initView parses the string once in
 * onCreate into the contact, the group value and a group flag. onClick uses these to pick the link
 * and the copied text. Launch and copy failures are caught and reported by toast.
 */
package cn.lm.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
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
     * Set only by the Activity constructors; onCreate and the click handlers read it.
     */
    private Activity context;
    private Button connectQQ;
    private Button copyQQ;
    private String qq;
    private String qqGroup;
    private boolean isQqGroup = false;

    protected HelpUIDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected HelpUIDialog(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public HelpUIDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(context.getResources().getIdentifier("lmsdk_dialog_help", "layout", context.getPackageName()));
        initView();
    }

    public void initView() {
        if (CallbackResultService.initResult != null) {
            String helpUrl = CallbackResultService.initResult.getHelpUrl();
            if (TextUtils.isEmpty(helpUrl)) {
                // An empty help string returns before the buttons get listeners, so they do
                // nothing.
                return;
            }
            // Example: "12345_客服_群:67890" contains the group marker, so split gives ["12345",
            // "客服", "群:67890"], qqGroup becomes "67890" and qq "12345_客服". Without the marker, qq
            // is the first segment. A group string needs three parts and a colon in the third for
            // this indexing.
            String[] split = helpUrl.split("_");
            //如果是群
            if(helpUrl.contains("群")){
                isQqGroup = true;
                qqGroup = split[2].split(":")[1];
                qq=String.format("%s_%s", split[0], split[1]);
            }else{
                qq=split[0];
            }

            connectQQ = (Button) findViewById(context.getResources().getIdentifier("pb_connectqq", "id", context.getPackageName()));
            copyQQ = (Button) findViewById(context.getResources().getIdentifier("pb_copy_qq", "id", context.getPackageName()));

            connectQQ.setOnClickListener(this);
            copyQQ.setOnClickListener(this);
            TextView tv_title = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", context.getPackageName()));
            // The title and copy label change only in group mode and only when the layout has
            // tv_title.
            if (tv_title != null) {
                if(isQqGroup){
                    tv_title.setText(String.format("是否通过QQ群联系客服"));
                    copyQQ.setText("复制QQ群号");
                }

            }
        } else {
            JalvaLiaLogger.d("还未初始化");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == connectQQ) {
           // In group mode the connect button passes qq as the group key, while copy uses qqGroup.
           if(isQqGroup){
                joinQQGroup(context,qq);
           }else{
               joinQQ(qq);
           }
        } else if (v == copyQQ) {
           String target=isQqGroup?qqGroup:qq;
            // A failed clipboard call is caught and reported by an error toast.
            try {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", target);
                // 将ClipData内容放到系统剪贴板里。
                clip.setPrimaryClip(mClipData);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 打开与指定QQ号的聊天
     *
     * @param qq 要联系的QQ号
     */
    private boolean joinQQ(String qq) {
        try {
            // QQ 号方式
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "程序异常，或者安装的QQ版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean joinWx(String str) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
            Toast.makeText(context, "已复制微信号", Toast.LENGTH_SHORT).show();

            // The copy happens first, then the app's launcher activity opens in a new task; if the
            // launch throws, the copied text stays on the clipboard.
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

    /************
     * 发起添加群流程
     *
     * @param qqGroupKey 群的 key
     * @return 返回true表示呼起手q成功，返回fals表示呼起失败
     */
    public boolean joinQQGroup(Activity activity, String qqGroupKey) {
        Intent intent = new Intent();
        // The key is appended as the last, already URL-encoded query value; a launch failure
        // returns false without a toast.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qqGroupKey));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
