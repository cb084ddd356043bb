/*
 * Wraps a new OkHttpClient in OpenTelemetry's OkHttp instrumentation, so calls made through the
 * returned factory are traced; each call to this method builds a separate client.
 */
package fusion.lm.communal.utils.http;

import io.opentelemetry.api.OpenTelemetry;
import io.opentelemetry.instrumentation.okhttp.v3_0.OkHttpTelemetry;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 带链路追踪的okhttp客户端
 */
public class OkHttpConfiguration {

    public Call.Factory createTracedClient(OpenTelemetry openTelemetry) {
        return OkHttpTelemetry.create(openTelemetry).newCallFactory(new OkHttpClient());
    }
}
