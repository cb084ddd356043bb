/*
 * Declares the login screen's presenter/view contract. The Presenter side covers login,
 * registration, verification-code, phone-binding and real-name requests, and the View side covers
 * what the screen can show or report back, such as toasts, popups, countdowns, agreement state and
 * login results. Most register and login calls carry an int way argument alongside their
 * credentials.
 */
package cn.lm.sdk.ui.fragment;

import android.content.Context;

import cn.lm.sdk.ui.fragment.view.BaseView;

/***
 * 登录契约类
 */
public interface LoginContract {
    //TODO 所有需要页面行为封装在里面

    interface Presenter extends BasePresenter{

        //TODO 所有的接口请求封装
        //登录请求
        void login(int way,String userName,String password);
        //回调 进游戏
        void callBackLoginResult();
        //快速注册
        void accoutRegister(int way,int flag, String userName, String pwd,boolean isRealName);
        //手机注册
        void phoneRegister(int way,String tel, String pwd,boolean isRealName);
        //获取验证码
        void getCode(int way,String tel);
        //手机登录
        void phoneLogin(int way,String tel, String code);
        //一键登录
        void phoneLoginAuth(String loginToken, String operator, String gyuid);
        //手机绑定
        void bindPhone(String tel, String code);

        //TODO  1此部分需要提出
        void phoneRealNameRegister(int way,String tel, String pwd, String realName, String idCard, boolean isBind);

        void accountRealNameRegister(int way,String account, String phone, String realName, String idCard, boolean isBind);

        void submitRealName(int way,String realName, String idCard);

        //账号注册时所需常量
        int PHONE = 1;
        /**
         * Interface fields are implicitly public static final, so PHONE=1, ACCOUT=2 and
         * FAST_REGISTER=3 are constants reachable as LoginContract.Presenter.ACCOUT and so on.
         */
        int ACCOUT = 2;
        int FAST_REGISTER = 3;
    }

    /**
     * Typed on this contract's Presenter through BaseView's type parameter.
     */
    interface View extends BaseView<Presenter> {

        void showHistoryAccount(String account, String pass);

        //截屏
        boolean screenshot();

        void showScreenShotSucc();

        //回调登录结果成功，进游戏
        void showLoginSuccess();

        //限制登陆结果
        void setLoginSwitchLimit(boolean enable);

        boolean agreementIsChecked();

        void setLoginEnabled(boolean enable);

        void showLoginSwitch(int selectTag);

        void showFastRegisterAccount(String[] autoLoginName);

        //显示上一个账号
        void showLastAccount(String username, String pass);


        void showToast(String msg);
        void showPopLoading();
        void hidePopwindow();
        Context getContext();
        void showTitle(String titleType);
        void showPhoneEmpty();
        void showRealNamePop( boolean isBind);
        void showLoginNotice();
        void showLittleGame();
        void showForgetPop();//显示找回密码弹框
        void showBindPhonePop();//绑定手机号弹框
        void showCodeCountdown();//绑定验证后进入倒计时
        void completeBindPhone();//手机号绑定成功
        void completeRealName();//实名
        void selectRegisterMethod(int way);//注册方法选择

        void showLoading(String msg);
        void dismissLoading();
    }
}
