/*
 * Abstract base for a non-cancellable authorisation dialog. onCreate picks a landscape or portrait
 * layout by the current orientation, then doBase fills the title, inflates the subclass's
 * container layout and wires the two buttons. Only after that does it call doEngine for subclass
 * work. A subclass supplies the container layout name, the title and doEngine. Button taps go
 * through onClickOk and onClickCancel to the optional ClickCallback. show is skipped when the
 * owning activity is finishing.
 */
package fusion.lm.communal.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fusion.lm.communal.utils.various.JalvaLiaLogger;
import fusion.lm.communal.utils.various.ResUtils;

/**
 * 授权弹窗dialog基类：标题、内容容器、取消/确定按钮
 */

public abstract class AuthBaseDialog extends Dialog {
    protected Context mContext;
    protected TextView tvTitle;
    protected TextView tvCancel;
    protected TextView tvOk;
    protected ClickCallback mClickCallback;

    public AuthBaseDialog(Context context) {
        // The dialog theme is looked up by resource name at runtime, not through a generated R
        // constant.
        super(context, ResUtils.getInstance().getStyleResIDByName("jalvalia_customDialog"));
        this.mContext = context;
        JalvaLiaLogger.d("AuthBaseDialog init");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 根据屏幕横竖屏状态选择布局
        int orientation = getContext().getResources().getConfiguration().orientation;
        boolean is_Landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Both layouts must contain the views named tvTitle, tv_cancel, tv_ok and rl_container.
        // doBase looks them up by those names and uses them without null checks.
        setContentView(findLayout(is_Landscape ? "jalvalia_sdk_permission_preview_land" : "jalvalia_sdk_permission_preview_port"));
        setCanceledOnTouchOutside(false); //外部点击不取消
        setCancelable(false); //返回键不可取消
        // doBase runs before doEngine, so subclass code sees the title set and its container view
        // already inflated.
        doBase();
        doEngine();
    }

    /**
     * Converts a resource name into an id at runtime through ResUtils. Both lookups depend on the
     * names matching the packaged resources.
     */
    public int findId(String id) {
        return ResUtils.getInstance().getIdResByName(id);
    }

    public int findLayout(String layoutId) {
        return ResUtils.getInstance().getLayoutResByName(layoutId);
    }

    public abstract String getContainerLayout();

    public abstract String getTitle();

    public abstract void doEngine();

    /**
     * Subclasses may override this. With no callback set it does nothing. Neither click handler
     * dismisses the dialog itself.
     */
    public void onClickOk() {
        if (mClickCallback != null) {
            mClickCallback.onClickOk();
        }
    }

    public void onClickCancel() {
        if (mClickCallback != null) {
            mClickCallback.onClickCancel();
        }
    }

    public void doBase() {
        tvTitle = findViewById(findId("tvTitle"));
        tvCancel = findViewById(findId("tv_cancel"));
        tvOk = findViewById(findId("tv_ok"));
        tvTitle.setText(getTitle());

        ViewGroup vgContainer = findViewById(findId("rl_container"));
        // Inflated with no parent, so the params given on the next line set its size: full width
        // and content height.
        View v = View.inflate(mContext, findLayout(getContainerLayout()), null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vgContainer.addView(v, params);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOk();
            }
        });
    }

    /**
     * The callback is read at click time, so setting it any time before a tap is enough.
     */
    public void setClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }

    public void show() {
        // A non-Activity context skips this check and always shows.
        if (mContext instanceof Activity) {//Activity已结束时不显示
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) return;
        }
        super.show();
    }

    public interface ClickCallback {
        void onClickCancel();

        void onClickOk();
    }
}
