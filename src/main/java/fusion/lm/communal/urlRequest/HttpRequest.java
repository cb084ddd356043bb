/*
 * Sends HTTP GET and POST requests and returns the response body as a string, with overloads that
 * also map that body to a class through GsonUtil. The get and post methods go through NafHttp,
 * with the parameters joined into one encoded query string by prepareurl. The getByOkhttp and
 * postByOkhttp methods go through a traced OkHttp client, with each call made inside its own
 * OpenTelemetry span. Every string method returns an empty string when the request fails or
 * throws, so the typed overloads always receive a string.
 */
package fusion.lm.communal.urlRequest;

import android.net.Uri;

import fusion.lm.communal.utils.OpenTelemetryUtil;
import fusion.lm.communal.utils.http.HttpCtx;
import fusion.lm.communal.utils.http.HttpMode;
import fusion.lm.communal.utils.http.NafHttp;
import fusion.lm.communal.utils.http.OkHttpConfiguration;
import fusion.lm.communal.utils.various.GsonUtil;
import fusion.lm.communal.utils.various.JalvaLiaLogger;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.context.Scope;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    /**
     * Builds a key=value&key=value string, with each key and value escaped by Uri.encode. Pairs
     * come out in the map's iteration order, so a HashMap gives no fixed order.
     */
    private static String prepareurl(Map<String, String> map) {
        if (map != null) {
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Example: {a="1 2", b="x"} adds "a=1%202&" and then "b=x&", and the trim below
                // turns this into "a=1%202&b=x".
                buffer.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
            // 去掉末尾的"&"
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.toString();
        }
        // A null map gives a null query string, not an empty one; an empty map gives "".
        return null;
    }


    /**
     * Blocking GET through NafHttp. It returns the body text only when isSucceed() is true;
     * otherwise it returns "".
     */
    public static String get(String url, String query) {
        // 创建一个网络连接
        String resultString = "";
        try {
            NafHttp http = new NafHttp(url, query);
            HttpCtx httpCtx = new HttpCtx();
            httpCtx.setHttpMode(HttpMode.Get);
            // Both timeouts are 15 * 1000 = 15000 ms, which is 15 seconds.
            httpCtx.setReadTimeout(15 * 1000);
            httpCtx.setTimeout(15 * 1000);
            JalvaLiaLogger.d("jalvalia_sdk", "准备访问:" + url + "&" + query);
            http.access(httpCtx);
            if(http.isSucceed() == true)
            {
                resultString = http.getHtml();//获取文本
                JalvaLiaLogger.d("jalvalia_sdk", "访问成功  返回内容:" + resultString);
            }else{
                JalvaLiaLogger.d("jalvalia_sdk", "访问失败" + http.getHttpStatus().getCode());
            }
        }catch (Exception ex){
            // Any exception, including one from building or running NafHttp, is logged, and the
            // method still returns "".
            JalvaLiaLogger.Ex("jalvalia_sdk",ex);
        }
        return resultString;
    }

    public static String get(String url, Map<String, String> headParams) {
        return  get(url,prepareurl(headParams));
    }

    /**
     * Fetches the text with the Map overload and then maps it to clazz with GsonUtil.
     */
    public static <T> T get(String url, Map<String, String> headParams, Class<T> clazz) {
        return  GsonUtil.GsonToBean(get(url,headParams),clazz);
    }


    public static String post(String url, Map<String, String> headParams) {
        // The null header map means only the Content-Type header below is sent.
        return post( url,  prepareurl( headParams),  null);
    }

    public static String post(String url, Map<String, String> headParams,Map<String, String> pxMap) {
        return post( url,  prepareurl( headParams),  pxMap);
    }

    public static <T> T post(String url, Map<String, String> headParams, Class<T> clazz) {
        return GsonUtil.GsonToBean(post(url,headParams), clazz);
    }

    /**
     * Blocking form POST through NafHttp; the request body comes from query. The form Content-Type
     * header is added before any pxMap headers.
     */
    public static String post(String url, String query ,  Map<String, String> pxMap) {
        String resultString = "";
        try {
            NafHttp http = new NafHttp(url, query);
            HttpCtx httpCtx = new HttpCtx();
            httpCtx.setHttpMode(HttpMode.Post);
            httpCtx.setTimeout(15 * 1000);
            httpCtx.setReadTimeout(15 * 1000);
            http.addHeader("Content-Type", "application/x-www-form-urlencoded");
            if(pxMap != null)
            {
                for (Map.Entry<String, String> entry : pxMap.entrySet())
                {
                    http.addHeader(entry.getKey(), entry.getValue());
                }
            }
            JalvaLiaLogger.d("jalvalia_sdk", "准备访问:\n" + url + "&" + query);
            http.access(httpCtx);
            // Logs the success flag before the branch, so failed calls also leave a status line.
            JalvaLiaLogger.d("jalvalia_sdk", url + " http返回状态:\n" + http.isSucceed());
            if(http.isSucceed() == true)
            {
                resultString = http.getHtml();
                JalvaLiaLogger.d("jalvalia_sdk", url + " 返回内容:\n" + resultString);
            }else{
                JalvaLiaLogger.d("jalvalia_sdk", url + " 访问失败 " + http.getHttpStatus().getCode());
            }
        }catch (Exception ex){
            JalvaLiaLogger.Ex("jalvalia_sdk",ex);
        }
        return resultString;
    }

    /**
     * Blocking GET through OkHttp, inside a new span. Each map entry becomes a query parameter on
     * the URL. A null map throws inside the outer try, so the method returns "".
     */
    public static String getByOkhttp(String url, Map<String, String> headParams){
        String resultString = "";
        try  {
            // 创建一个Span
            Span span = OpenTelemetryUtil.getTracer().spanBuilder("sdk-"+url).startSpan();
            String traceId = span.getSpanContext().getTraceId();  // 获取 TraceID
            String spanId = span.getSpanContext().getSpanId();    // 获取 SpanID
            JalvaLiaLogger.d("postByOkhttp " + url  + " TraceID: " + traceId);
            JalvaLiaLogger.d("postByOkhttp " + url  + " SpanID: " + spanId);

            // HttpUrl.get throws IllegalArgumentException for a malformed URL; the outer catch
            // handles it and the method returns "".
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : headParams.entrySet())
            {
                // addQueryParameter does its own encoding, so this method does not use prepareurl.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // makeCurrent puts the span in the current context while the client is built and the
            // call runs; the scope is closed when the block exits.
            try (Scope scope = span.makeCurrent()){
                Request request = new Request.Builder()
                        .url(urlBuilder.build())
                        .build();

                Call call = new OkHttpConfiguration().createTracedClient(
                        GlobalOpenTelemetry.get()
                ).newCall(request);

                // try-with-resources closes the response after its body is read. An IOException is
                // caught here, so the finally block below still runs.
                try (Response response = call.execute()) {
                    resultString = response.body().string();
                    JalvaLiaLogger.d("jalvalia_http",resultString);
                } catch (IOException e) {
                    e.printStackTrace();
                    JalvaLiaLogger.Ex("jalvalia_http",e);
                }
            } finally {
                // Ends the span on both success and failure, so each span covers exactly one call.
                span.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JalvaLiaLogger.Ex("jalvalia_http",e);
        }

        return resultString;
    }
    public static <T> T getByOkhttp( String url, Map<String, String> headParams, Class<T> clazz){
        return GsonUtil.GsonToBean(getByOkhttp(url,headParams), clazz);
    }


    /**
     * Blocking POST through OkHttp with a form-encoded body built from the map, inside a new span
     * like getByOkhttp.
     */
    public static String postByOkhttp(String url, Map<String, String> headParams) {
        String resultString = "";
        // prepareurl is used only to build this log line; the request itself carries the map as a
        // FormBody.
        JalvaLiaLogger.d("jalvalia_sdk", "准备访问:\n" + url+"&"+prepareurl( headParams));
        try  {
            // 创建一个Span
            Span span = OpenTelemetryUtil.getTracer().spanBuilder("sdk-"+url).startSpan();
            String traceId = span.getSpanContext().getTraceId();  // 获取 TraceID
            String spanId = span.getSpanContext().getSpanId();    // 获取 SpanID
            JalvaLiaLogger.d("postByOkhttp " + url  + " TraceID: " + traceId);
            JalvaLiaLogger.d("postByOkhttp " + url  + " SpanID: " + spanId);

            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : headParams.entrySet())
            {
                // FormBody.Builder.add encodes each name and value itself.
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            FormBody body = formBuilder.build();

            try (Scope scope = span.makeCurrent()){
                Request request = new Request.Builder()
                        .url(url)
                        .post(  body)
                        .build();

                Call call = new OkHttpConfiguration().createTracedClient(
                        GlobalOpenTelemetry.get()
                ).newCall(request);
                try (Response response = call.execute()) {
                    resultString = response.body().string();
                    JalvaLiaLogger.d("jalvalia_http",resultString);
                } catch (IOException e) {
                    e.printStackTrace();
                    JalvaLiaLogger.Ex("jalvalia_http",e);
                }
            } finally {
                span.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JalvaLiaLogger.Ex("jalvalia_http",e);
        }

        return resultString;
    }

    /**
     * Posts with postByOkhttp and maps the returned text to clazz with GsonUtil.
     */
    public static <T> T postByOkhttp( String url, Map<String, String> headParams, Class<T> clazz) {
        return GsonUtil.GsonToBean( postByOkhttp( url,  headParams), clazz);
    }
}
