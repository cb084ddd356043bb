package com.evtalix.sdk.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 处理JS 请求命令
 */

@Retention(RetentionPolicy.CLASS)
public @interface JSCode {

    //登录
    int LOGIN = 1;
    //退出
    int LOGOUT = 2;
    //支付
    int PAY = 3;
    //实名认证
    int REAL_NAME = 4;
    //发送game信息
    int ENTER_DATE = 5;
    //切换账号
    int SWITCH_ACCOUNT = 6;
    //退出
    int EXIIT = 7;
    //初始化
    int INIT = 8;
    //打开广告
    int ADVIDEO = 9;
    //获取分配的ID
    int GET_TFID = 10;
}
