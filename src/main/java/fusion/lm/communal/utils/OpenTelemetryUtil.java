/*
 * Sets up OpenTelemetry tracing once and keeps a Tracer in a static field for the rest of the app.
 * Finished spans go both to a logging exporter and, batched, to an OTLP-over-HTTP endpoint. Trace
 * context is propagated in B3 form. init() must run before getTracer(), which otherwise returns
 * null.
 */
package fusion.lm.communal.utils;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.propagation.ContextPropagators;
import io.opentelemetry.context.propagation.TextMapPropagator;
import io.opentelemetry.exporter.logging.LoggingSpanExporter;
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter;
import io.opentelemetry.extension.trace.propagation.B3Propagator;
import io.opentelemetry.sdk.OpenTelemetrySdk;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;
import io.opentelemetry.semconv.ResourceAttributes;

public class OpenTelemetryUtil {
    private static Tracer tracer = null;

    public static void init() {
        // Service name attribute attached to every exported span, merged over the SDK's default
        // resource.
        Resource serviceNameResource =
                Resource.create(Attributes.of(ResourceAttributes.SERVICE_NAME, "JalvaLia-A"));

        Resource resource = Resource.getDefault().merge(serviceNameResource);

        SdkTracerProvider tracerProvider = SdkTracerProvider.builder()
                .addSpanProcessor(SimpleSpanProcessor.create(LoggingSpanExporter.create()))
                .addSpanProcessor(BatchSpanProcessor.builder(
                                OtlpHttpSpanExporter.builder()
                                        .setEndpoint("http://tracing-analysis-dc-sh.aliyuncs.com/YOUR_TRACING_TOKEN/api/otlp/traces").build())
                        .build())
                .setResource(resource).build();
        // The composite propagator writes both the multi-header and single-header B3 formats.
        // Registering the SDK as global lets code that uses GlobalOpenTelemetry reach it. A second
        // registration in the same process fails.
        OpenTelemetrySdk openTelemetry = OpenTelemetrySdk.builder().setTracerProvider(tracerProvider).setPropagators(
                ContextPropagators.create(
                        TextMapPropagator.composite(
                                B3Propagator.injectingMultiHeaders(),
                                B3Propagator.injectingSingleHeader()))).buildAndRegisterGlobal();
        // Instrumentation scope name and version recorded on spans created by this tracer.
        tracer = openTelemetry.getTracer("android-tracer", "1.0.0");
        JalvaLiaLogger.e("OpenTelemetryUtil", "OpenTelemetryUtil init tracer = " + tracer);
    }

    public static Tracer getTracer() {
        return tracer;
    }
}
