package fusion.lm.communal.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ResUtils;

/**
 * 权限弹窗dialog基类
 */

public abstract class PermissionBaseDialog extends Dialog {
    protected Context mContext;

    public PermissionBaseDialog(Context context) {
        super(context, ResUtils.getInstance().getStyleResIDByName("jalvalia_customDialog"));
        this.mContext = context;
        JalvaLiaLogger.d("AuthBaseDialog init");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据屏幕横竖屏状态来设置 弹框 的位置和大小
        int orientation = getContext().getResources().getConfiguration().orientation;
        boolean is_Landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        setContentView(ResUtils.getInstance().getLayoutResByName("jalvalia_sdk_permission_top_bar"));
        setCanceledOnTouchOutside(false); //外部点击不取消
        setCancelable(false); //返回键不可取消
        // doBase needs setContentView to have run first, since rl_container lives in the top bar
        // layout; doEngine runs after it so subclasses can reach the inflated views.
        doBase();
        doEngine();
        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();  //获取对话框当前的参数值
        if (is_Landscape) {
            // Divides before multiplying, so the remainder is dropped: a width of 1922 gives 480 *
            // 3 = 1440.
            attributes.width = display.getWidth() / 4 * 3; // 宽度为屏幕宽度的四分之三
            attributes.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        } else {
            attributes.gravity = Gravity.BOTTOM|Gravity.LEFT;
            attributes.width = display.getWidth();   //宽度设置为屏幕
        }
        getWindow().setAttributes(attributes);
    }

    public int findId(String id) {
        return ResUtils.getInstance().getIdResByName(id);
    }

    public int findLayout(String layoutId) {
        return ResUtils.getInstance().getLayoutResByName(layoutId);
    }

    public abstract String getContainerLayout();

    public abstract void doEngine();

    public void doBase() {
        // The content layout must contain rl_container, or addView below fails on null.
        ViewGroup vgContainer = findViewById(findId("rl_container"));

        // Inflated with no parent, so the width and height come from the params passed to addView.
        View v = View.inflate(mContext, findLayout(getContainerLayout()), null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vgContainer.addView(v, params);
    }

    public void show() {
        // Contexts that are not an Activity are always shown.
        if (mContext instanceof Activity) {//Activity已结束时不显示
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) return;
        }
        super.show();
    }
}
