/*
 * Base for SDK fragments: a subclass picks its layout in loadViewLayout by calling setContentView,
 * and onCreateView inflates it and then runs the view lookup, logic and listener hooks in that
 * order. After inflation it may show a cached logo, depending on the init result held in
 * CallbackResultService. The host activity must implement IFragmentInterface, which is checked on
 * attach and dropped on detach. The hidden state is saved and reapplied when the fragment is
 * recreated.
 */
package cn.lm.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.fragment.BackHandlerHelper;
import cn.lm.sdk.ui.fragment.FragmentBackHandler;
import cn.lm.sdk.ui.fragment.IFragmentInterface;
import cn.lm.sdk.util.EncoderUtil;
import cn.lm.sdk.util.GetResouesId;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.File;

public abstract class BaseFragment extends OnClickFragment implements FragmentBackHandler{
    /**
     * 0 means no layout was chosen.
     */
    private int resId = 0;
    public View mContentView;
    public LayoutInflater mInflater;
    public  static final  String IS_PORTRAIT = "_is_portrait";
    protected FragmentActivity mActivity;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    protected IFragmentInterface mFragmentCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // 获取参数
        getExtraParams();
        // 第一个步骤加载布局
        loadViewLayout();
        // If loadViewLayout never called setContentView, the superclass view is returned and
        // findViewById, processLogic and setListener are not called.
        if (resId != 0) {
            mContentView = inflater.inflate(resId, container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // 第二个步骤查找View
        findViewById();
        // 第四个步骤处理业务逻辑
        processLogic();
        // 第三个步骤设置监听器
        setListener();
        //由于fragment默认是不会获取焦点的
        //所以在嵌套fragment的时候，回退事件处理不到，则先初始化获取焦点
        mContentView.requestFocus();
        // Focus in touch mode lets the content view hold focus, so back events reach the nested
        // fragment chain.
        mContentView.setFocusableInTouchMode(true);
        //logo
        if (CallbackResultService.initResult != null) {
            String loginLogo = CallbackResultService.initResult.getLogin_logo();
            // The logo needs isdisplay "1" and a non-empty URL; img_logo is hidden first and shown
            // again only if the cached file decodes, so a missing or unreadable file leaves it
            // hidden.
            if (CallbackResultService.initResult != null && "1".equals(CallbackResultService.initResult.isdisplay) && !TextUtils.isEmpty(loginLogo)) {
                ImageView imageView = (ImageView) mContentView.findViewById(GetResouesId.getId(getActivity(), "img_logo", "id"));
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                    // The cached file is named by the MD5 of the logo URL plus ".png" in the cache
                    // dir's imgcache folder; this code only reads it.
                    String name = EncoderUtil.encodeByMD5(loginLogo);
                    File file = new File(getActivity().getCacheDir(), "imgcache");
                    File image = new File(file, name + ".png");
                    if (image.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        return mContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reapplies the hidden flag saved by onSaveInstanceState, so a recreated fragment keeps
        // the visibility it had.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            JalvaLiaLogger.d("isSupportHidden:" + isSupportHidden);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast runs before the interface check, so a host that isn't a FragmentActivity fails
        // with ClassCastException instead of the message below.
        mActivity = (FragmentActivity) context;
        if (!(context instanceof IFragmentInterface)) {
            throw new RuntimeException(context.toString()
                    + " must implement IFragmentInterface");
        }
        mFragmentCallBack = (IFragmentInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragmentCallBack = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
        // On API 23 and above onAttach(Context) sets mFragmentCallBack, so this overload does it
        // only below 23.
        if (Build.VERSION.SDK_INT < 23) {
            if (!(activity instanceof IFragmentInterface)) {
                throw new RuntimeException(activity.toString()
                        + " must implement ABC_Listener");
            }
            mFragmentCallBack = (IFragmentInterface) activity;
        }
    }

    public void setContentView(int layoutResID) {
        resId = layoutResID;
    }

    public void setContentView(String headerLayoutResID) {
        resId = ResourceUtil.getLayoutId(getActivity(),headerLayoutResID);
    }

    public <T extends View> T findViewById(String id) {
        int rid = ResourceUtil.getId(getActivity(), id);
        // mContentView must already be inflated, so these lookups work only from the
        // findViewById() hook onward; the result is cast unchecked to the caller's type.
        return mContentView.findViewById(rid);
    }

    public <T extends View> T findViewById(int resId) {
        return mContentView.findViewById(resId);
    }

    // 关闭Fragment
    protected void finishFragment() {
        // Finishes the whole host activity; when detached, getActivity() is null and the exception
        // is only printed.
        try {
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 获取参数 */
    protected abstract void getExtraParams();

    /** 加载布局 */
    protected abstract void loadViewLayout();

    /** 查找View */
    protected abstract void findViewById();

    /** 设置监听器 */
    protected abstract void setListener();

    /** 处理业务逻辑 */
    protected abstract void processLogic();

    protected String getFragmentTitle() {
        return "title";
    }

    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }

    public void toast(String msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Returns the checkbox state as is; when unchecked it also asks the user by toast to tick the
     * service and privacy agreement.
     */
    public boolean acceptAgreementValidation(boolean check) {
        if (!check) {
            ToastUitl.ToastMessage(mActivity, "请勾选<网络服务协议与隐私协议>");
            return false;
        } else {
            return true;
        }
    }
}
