/*
 * Makes one request per access call. It builds the target URL, applies the HttpCtx timeouts and
 * method, sends the headers and any POST body, then stores the status code and the whole response
 * body as text. Headers must be added before access, and results are read afterwards through
 * isSucceed, getHtml and getHttpStatus. An IOException before the status is read leaves the code
 * and html unchanged.
 */
package fusion.lm.communal.utils.http;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基于HttpURLConnection的请求：Get时参数拼在url后，Post时参数作为请求体
 */
public class NafHttp {
    private final String url;
    private final String query;
    /**
     * Keeps insertion order; adding the same key again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final HttpStatus httpStatus = new HttpStatus();
    private String html = "";

    public NafHttp(String url, String query) {
        this.url = url;
        this.query = query;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void access(HttpCtx ctx) throws IOException {
        boolean post = ctx.getHttpMode() == HttpMode.Post;
        String target = url;
        if (!post && !TextUtils.isEmpty(query)) {
            target = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        try {
            conn.setConnectTimeout(ctx.getTimeout());
            conn.setReadTimeout(ctx.getReadTimeout());
            conn.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (post) {
                // Output must be enabled before getOutputStream. A null query sends an empty body,
                // and no Content-Type is set unless it is added as a header.
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                os.write(query == null ? new byte[0] : query.getBytes("UTF-8"));
                os.close();
            }
            httpStatus.code = conn.getResponseCode();
            // getInputStream throws for error statuses, so codes of 400 and above read the error
            // stream; if that stream is null, the body is empty.
            InputStream in = httpStatus.code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
            }
            // The body is decoded as UTF-8, whatever charset the response declares.
            html = out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public boolean isSucceed() {
        // Only 200 counts as success; 201 or 204 return false.
        return httpStatus.code == HttpURLConnection.HTTP_OK;
    }

    public String getHtml() {
        return html;
    }

    public HttpStatus getHttpStatus() {
        return httpStatus;
    }

    /**
     * 响应状态
     */
    public static class HttpStatus {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
