/*
 * Integer constants: CATEGORY_ values 0 to 6 name an operation, and ERR_ values are result codes:
 * 1xx for init, login, pay, adult and online failures, 2xx for exit, and 999 for unknown.
 */
package fusion.lm.means.callback;

/**
 * @des 反馈结果码
 */
public class ResultCode {

    //init
    public static final int CATEGORY_INIT = 0;
    //login
    public static final int CATEGORY_LOGIN = 1;
    //logout
    public static final int CATEGORY_LOGOUT = 2;
    //pay
    public static final int CATEGORY_PAY = 3;
    //exit
    public static final int CATEGORY_EXIT = 4;
    //adult_status
    public static final int CATEGORY_ADULT_STATUS = 5;

    /**
     * Category for online-time reporting, alongside ERR_SDK_ONLINE_FAILED (106).
     */
    public static final int CATEGORY_ONLINE_STATUS = 6;

    /**
     * 未知的错误
     */
    public static final int ERR_UNKNOWN = 999;

    /**
     * Category 1xx
     */
    public static final int ERR_SDK_INIT_FAILED = 101;
    public static final int ERR_SDK_LOGIN_FAILD = 102;
    public static final int ERR_PAY_FAILED = 103;
    /**
     * A user cancel has its own code, separate from the general pay failure 103.
     */
    public static final int ERR_PAY_USER_CANCELED = 104;
    /**
     * 未成年平台认证失败
     */
    public static final int ERR_SDK_ADULT_FAILED = 105;
    /**
     * 上报在线时长失败
     */
    public static final int ERR_SDK_ONLINE_FAILED = 106;

    /**
     * Category 2xx
     **/
    public static final int ERR_EXIT_GAME_SELF = 201;
    public static final int ERR_EXIT_SDK_FINISH = 202;

}
