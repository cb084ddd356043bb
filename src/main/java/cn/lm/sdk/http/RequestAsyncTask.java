/*
 * Runs one HTTP request off the UI thread and reports the outcome to two listeners. doInBackground
 * uses POST when method equals HTTP_METHOD_POST and GET for any other value. On any non-200 result
 * it retries once, with the host stripped from the URL and sent as a Host header. The outcome goes
 * through publishProgress, so onProgressUpdate calls the success or error listener on the UI
 * thread.
 */
package cn.lm.sdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RequestAsyncTask extends AsyncTask<Object, Object, Object>  {
	
	/**
	 * Connect timeout of 5000 ms shared by every task; the field is mutable, so changing it
	 * affects all later requests.
	 */
	public static int HTTP_TIMEOUT = 1000 * 5;
	public static int HTTP_METHOD_GET = 1;
	public static int HTTP_METHOD_POST = 2;
	
	public String mUrl;
	public byte[] body;
	private Map<String, Object> maps;
	public ResponseListener<String> mResponseListener;
	public ResponseErrorListener mResponseErrorListener;
	
	public int method = HTTP_METHOD_GET;
	
	public RequestAsyncTask(String url,
			ResponseListener<String> listener, ResponseErrorListener errorListener) {
		mUrl = url;
		mResponseListener = listener;
		mResponseErrorListener = errorListener;
	}
	
	public void setBody(byte[] body) {
		this.body = body;
	}
	
	/**
	 * Keeps the caller's map itself; passing null leaves the POST body empty.
	 */
	public void setMapData(Map<String, Object> maps) {
		if(this.maps == null){
			this.maps = new HashMap<String, Object>();
		}
		this.maps = maps;
	}
	
	public void setMethod(int method) {
		this.method = method;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] is used only when the constructor received a null URL.
		if (mUrl == null) {
			mUrl = (String) params[0];
		}
		
        ReferenceType<String> content = new ReferenceType<String>(null);
        if (method == HTTP_METHOD_POST) {
        	int resultCode = NetWorkUtils.httpPostRequest(mUrl, maps, content, HTTP_TIMEOUT);
			if (resultCode != HttpURLConnection.HTTP_OK) {
				// Every occurrence of the host text is removed from mUrl, and the host goes into
				// the Host header instead. If parsing fails, strHost stays empty, mUrl is
				// unchanged and the retry sends no Host override.
				String strHost = "";
				try {
					strHost = new URL(mUrl).getHost();
	        		mUrl = mUrl.replace(strHost, "");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				resultCode = NetWorkUtils.httpPostHostRequest(mUrl, maps, true, strHost, content, HTTP_TIMEOUT);
			}
			
			publishProgress(resultCode, content);
        } else {
        	int resultCode = NetWorkUtils.httpGetHostRequest(mUrl, false, "", content, HTTP_TIMEOUT);
			if (resultCode != HttpURLConnection.HTTP_OK) {
				String strHost = "";
				try {
					strHost = new URL(mUrl).getHost();
	        		mUrl = mUrl.replace(strHost, "");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				resultCode = NetWorkUtils.httpGetHostRequest(mUrl, true, strHost, content, HTTP_TIMEOUT);
			}
			
        	publishProgress(resultCode, content);
		}
        
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Object... progress) {
		super.onProgressUpdate(progress);

		int resultCode = (Integer) progress[0];
		ReferenceType<String> content = (ReferenceType<String>) progress[1];

		// A 200 with an empty body also counts as failure and is reported with a generic
		// exception, since none was recorded. Both listeners are called without a null check.
		if (resultCode == HttpURLConnection.HTTP_OK && TextUtils.isEmpty(content.value) == false) {
			mResponseListener.onResponse(content.value);
		} else {
			if (content.exception != null) {
				mResponseErrorListener.onErrorResponse(content.exception);
			} else {
				mResponseErrorListener.onErrorResponse(new Exception("网络异常，请求失败！"));
			}
		}
	}
}
