/*
 * Shared entry point for string HTTP requests. The shorter overloads fill in GET and no
 * parameters, and the full one builds a RequestAsyncTask with the method and parameters and starts
 * it.
 */
package cn.lm.sdk.http;

import android.os.AsyncTask;

import java.util.Map;

/**
 * 提交网络请求, 结果在主线程回调
 */
public class HttpRequestManager {

	public enum EMETHOD {
		GET, POST
	}

	private static HttpRequestManager instance;

	public static synchronized HttpRequestManager getInstance() {
		if (instance == null) {
			instance = new HttpRequestManager();
		}
		return instance;
	}

	public void submitStringHttpRequest(String url, ResponseListener<String> listener, ResponseErrorListener errorListener) {
		submitStringHttpRequest(EMETHOD.GET, url, null, listener, errorListener);
	}

	public void submitStringHttpRequest(EMETHOD method, String url, ResponseListener<String> listener, ResponseErrorListener errorListener) {
		submitStringHttpRequest(method, url, null, listener, errorListener);
	}

	public void submitStringHttpRequest(EMETHOD method, String url, Map<String, Object> params,
			ResponseListener<String> listener, ResponseErrorListener errorListener) {
		RequestAsyncTask task = new RequestAsyncTask(url, listener, errorListener);
		// Any value other than POST, including null, is sent as GET.
		task.setMethod(method == EMETHOD.POST ? RequestAsyncTask.HTTP_METHOD_POST : RequestAsyncTask.HTTP_METHOD_GET);
		task.setMapData(params);
		// Each call makes a new task, since an AsyncTask runs only once. The thread pool executor
		// lets requests run side by side instead of one after another.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
