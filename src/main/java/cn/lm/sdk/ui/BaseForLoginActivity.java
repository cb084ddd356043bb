/*
 * Hosts a login screen in a full-screen, untitled activity whose window content is a transparent
 * RelativeLayout, and views passed to setContentView(View) are centered in it. onCreate builds
 * that wrapper and then runs the subclass hooks in a fixed order: extras, layout, view lookup,
 * listeners, logic. Layout and id names given as strings are turned into resource ids before the
 * usual calls, and back presses go to nested fragments first.
 */
package cn.lm.sdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.lm.sdk.ui.fragment.BackHandlerHelper;
import cn.lm.sdk.util.ResourceUtil;

public abstract class BaseForLoginActivity extends BaseActivity
		implements android.view.View.OnClickListener {

	private RelativeLayout mContentView;
	private String TAG = "---BaseForLoginActivity---";
	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	protected abstract void loadViewLayout();

	protected abstract void getExtraParams();

	protected Activity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mContentView = new RelativeLayout(this);
		mContentView.setBackgroundColor(Color.TRANSPARENT);
		// Goes to super directly because this class's two-argument override adds views into
		// mContentView rather than setting the window content.
		super.setContentView(mContentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mContext = this;
		initView();
	}

	/**
	 * getExtraParams runs first so the layout step can use the extras, and loadViewLayout must set
	 * content before findViewById can locate anything.
	 */
	private void initView() {
		// 获取参数
		getExtraParams();
		// 第一个步骤加载布局
		loadViewLayout();
		// 第二个步骤查找View
		findViewById();
		// 第三个步骤设置监听器
		setListener();
		// 第四个步骤处理业务逻辑
		processLogic();
	}

	@Override
	public void setContentView(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		setContentView(view, params);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// The wrapper holds one content view at a time.
		mContentView.removeAllViews();
		mContentView.addView(view, params);
		setStubClickListenerForView(view);
	}

	// 给内容View设置空点击监听，防止点击穿透
	@TargetApi(15)
	private void setStubClickListenerForView(View view) {
		// Adds the empty listener only when none exists, so the content consumes taps without
		// replacing a listener set earlier.
		if (!view.hasOnClickListeners()) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	public View getParentView() {
		return mContentView;
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void setContentView(int layoutResID) {
		// Replaces the whole window content, so the wrapper returned by getParentView is no longer
		// on screen.
		super.setContentView(layoutResID);
	}

	public void setContentView(String headerLayoutResID) {
		int id = ResourceUtil.getLayoutId(mContext, headerLayoutResID);
		super.setContentView(id);
	}

	public View findViewById(int id) {
		return super.findViewById(id);
	}

	public View findViewById(String id) {
		int rid = ResourceUtil.getId(mContext, id);
		return super.findViewById(rid);
	}

	@Override
	public void onBackPressed() {
		//相当于back
		//如果嵌套了fragment会有事件进行拦截
		if (BackHandlerHelper.handleBackPress(this)) return;
		super.onBackPressed();
	}


}
