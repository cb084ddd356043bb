/*
 * Reports one outcome through callback, whose status is SUCCESS or FAIL.
 */
package com.game.base.lib;

public interface SdkCallback {
    /** 成功 */
    int SUCCESS = 1;
    /** 失败 */
    int FAIL = 0;

    void callback(int status, String message);
}
