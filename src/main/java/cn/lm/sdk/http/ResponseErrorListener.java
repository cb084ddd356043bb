/*
 * Callback that receives the exception when a RequestAsyncTask request fails.
 */
package cn.lm.sdk.http;

public interface ResponseErrorListener {

    public void onErrorResponse(Exception e);
}
