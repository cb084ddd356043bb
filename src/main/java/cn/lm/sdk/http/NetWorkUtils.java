/*
 * Performs blocking HTTP GET and form-encoded POST requests with HttpURLConnection and returns the
 * status code, while the response body or the failure is handed back through a ReferenceType
 * holder. All four request methods follow the same path: open the connection, set headers and the
 * connect timeout, connect, require status 200, then read the whole body into memory and decode it
 * as UTF-8. The Host variants can override the Host header, and POST bodies are built by
 * prepareParam. Nothing is thrown to the caller; any exception during the request is printed and
 * stored in the holder.
 */
package cn.lm.sdk.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class NetWorkUtils {
	
	static {
		// Runs once when the class loads and asks the JDK HTTP client to accept restricted request
		// headers such as Host, which the Host variants below set by hand.
		System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
	}

    /**
     * Returns -1 when the failure comes before a status is read (bad URL, connect error or
     * timeout), the real status when it is not 200, and 200 on success. If a 200 body then fails
     * to read, it still returns 200, but content.exception is set and content.value keeps its old
     * value. content may be null, in which case only the code reports the outcome.
     */
    public static int httpGetRequest(String action, ReferenceType<String> content, int timeout) {
        int resultCode = -1;

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            URL url = new URL(action);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("referer", "");
            urlConnection.setRequestMethod("GET");
            // The timeout in milliseconds covers only opening the connection; no read timeout is
            // set, so a slow body can block for longer.
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            resultCode = urlConnection.getResponseCode();
            // A non-200 reply is routed into the catch block on purpose, so the holder gets an
            // exception whose message carries the code while resultCode keeps that code for the
            // caller.
            if (resultCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("网络错误:" + resultCode);
            }

            inputStream = urlConnection.getInputStream();
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int bytesRead;
            // read returns -1 at end of stream; each chunk of up to 2048 bytes is appended, so the
            // whole body, whatever its size, ends up in memory.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // Decoded as UTF-8 whatever charset the server declares.
            String strContent = new String(outputStream.toByteArray(), "UTF-8");
            if (content != null) {
                content.value = strContent;
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            if (content != null) {
                content.exception = exc;
            }
        } finally {
            // Each stream is closed in its own try so a failure closing one does not skip the
            // other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        return resultCode;
    }
    
    /**
     * Same flow and return codes as httpGetRequest, but it also sends a Charset header and a fixed
     * referer. It replaces the Host header with strHost only when isHost is true and strHost is
     * non-empty. RequestAsyncTask calls it first with isHost false, then again with the host taken
     * out of the URL.
     */
    public static int httpGetHostRequest(String action, boolean isHost, String strHost, ReferenceType<String> content, int timeout) {
        int resultCode = -1;

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            URL url = new URL(action);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("referer", "http://www.baidu.com");
            // An empty or null strHost skips the override; this happens when RequestAsyncTask
            // could not parse the URL.
            if (isHost && !TextUtils.isEmpty(strHost)) {
            	urlConnection.setRequestProperty("Host", strHost);
            }
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.connect();
            resultCode = urlConnection.getResponseCode();
            if (resultCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("网络错误:" + resultCode);
            }

            inputStream = urlConnection.getInputStream();
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            String strContent = new String(outputStream.toByteArray(), "UTF-8");
            if (content != null) {
                content.value = strContent;
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            if (content != null) {
                content.exception = exc;
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        return resultCode;
    }
    
    /**
     * Sends maps as an application/x-www-form-urlencoded body and reads the reply like the GET
     * methods, with the same -1, status and 200 return rules. A null or empty map still produces a
     * POST, with an empty body.
     */
    public static int httpPostRequest(String strUrl, Map<String, Object> maps, ReferenceType<String> content, int timeout) {
        int resultCode = -1;

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        DataOutputStream outputWriter = null;

        try {
            // Built inside the try so any failure here is also captured in the holder.
            String postStr = prepareParam(maps);

            URL url = new URL(strUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("referer", "http://www.baidu.com");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);

            // getBytes always returns an array, so this block runs every time. setDoOutput and
            // setRequestMethod must come before getOutputStream, because both are rejected once
            // the connection is open.
            byte[] data = postStr.getBytes("UTF-8");
            if (data != null) {
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");

                // postData
                outputWriter = new DataOutputStream(urlConnection.getOutputStream());
                // Writing the body opens the connection, so the later connect call finds it
                // already open and does nothing.
                outputWriter.write(data);
                outputWriter.close();
            }

            urlConnection.connect();
            resultCode = urlConnection.getResponseCode();
            if (resultCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("网络异常：" + resultCode);
            }

            inputStream = urlConnection.getInputStream();
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            String strContent = new String(outputStream.toByteArray(), "UTF-8");
            if (content != null) {
                content.value = strContent;
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            if (content != null) {
                content.exception = exc;
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        return resultCode;
    }
    
    /**
     * Same POST flow as httpPostRequest, but without the Charset and referer headers, and it
     * overrides Host with strHost when isHost is true and strHost is non-empty. RequestAsyncTask
     * uses it for its retry.
     */
    public static int httpPostHostRequest(String strUrl, Map<String, Object> maps, boolean isHost, String strHost, ReferenceType<String> content, int timeout) {
        int resultCode = -1;

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        DataOutputStream outputWriter = null;

        try {
            String postStr = prepareParam(maps);

            URL url = new URL(strUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(timeout);
            if (isHost && !TextUtils.isEmpty(strHost)) {
            	urlConnection.setRequestProperty("Host", strHost);
            }
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);

            byte[] data = postStr.getBytes("UTF-8");
            if (data != null) {
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");

                // postData
                outputWriter = new DataOutputStream(urlConnection.getOutputStream());
                outputWriter.write(data);
                outputWriter.close();
            }

            urlConnection.connect();
            resultCode = urlConnection.getResponseCode();
            if (resultCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("网络异常：" + resultCode);
            }

            inputStream = urlConnection.getInputStream();
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            String strContent = new String(outputStream.toByteArray(), "UTF-8");
            if (content != null) {
                content.value = strContent;
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            if (content != null) {
                content.exception = exc;
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        return resultCode;
    }
    
    /**
     * Joins the entries as key=value pairs separated by '&', in the map's iteration order, using
     * each value's string form without URL encoding, so a null value becomes the text null. For
     * example {a=1, b=x} can give a=1&b=x. A null or empty map gives an empty string.
     */
    private static String prepareParam(Map<String, Object> maps) {
        StringBuffer sb = new StringBuffer();
        if (maps != null && maps.isEmpty() == false) {
            Iterator<String> it = maps.keySet().iterator();
            String key = null;
            Object value = null;
            while (it.hasNext()) {
                key = it.next();
                value = maps.get(key);
                // The buffer is empty only before the first pair, since each pair adds at least
                // '='; so only the first pair is written without a leading '&'.
                if (sb.length() < 1) {
                    sb.append(key).append("=").append(value);
                } else {
                    sb.append("&").append(key).append("=").append(value);
                }
            }
            return sb.toString();
        }
        return "";
    }
}
