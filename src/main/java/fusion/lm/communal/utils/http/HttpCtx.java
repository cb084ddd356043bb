/*
 * Per-request settings read by NafHttp.access: GET or POST, plus the connect and read timeouts.
 */
package fusion.lm.communal.utils.http;

/**
 * 单次请求的参数：请求方式与超时(毫秒)
 */
public class HttpCtx {
    private HttpMode httpMode = HttpMode.Get;
    /**
     * Both timeouts default to 0, which HttpURLConnection treats as no timeout.
     */
    private int timeout;
    private int readTimeout;

    public HttpMode getHttpMode() {
        return httpMode;
    }

    public void setHttpMode(HttpMode httpMode) {
        this.httpMode = httpMode;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
