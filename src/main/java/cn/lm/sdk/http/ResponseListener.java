/*
 * Callback for a successful request's result; RequestAsyncTask passes the body text.
 */
package cn.lm.sdk.http;

public interface ResponseListener<T> {
	
    public void onResponse(T response);
}
