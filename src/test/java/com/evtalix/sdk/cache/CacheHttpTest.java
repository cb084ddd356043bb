/*
 * Each test gets a fresh JDK HTTP server on a free loopback port with four paths: /slow waits on a
 * shared latch before answering, /echo returns the raw query and the "q" header, /fail answers
 * 500, and /short answers "new" without a length. DcFileHttp, StringRequest, HttpDownLoadSupport
 * and ResFileDownLoader are driven against it. Completion is awaited through GamePage.idleUntil or
 * a latch, never assumed. The @After method releases the latch before stopping, so no handler is
 * still blocked when the server stops.
 */
package com.evtalix.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtalix.sdk.cache.funHttp.fun.request.StringRequest;
import com.evtalix.sdk.cache.funHttp.fun.response.FileResponse;
import com.evtalix.sdk.cache.funHttp.fun.response.HttpResponse;
import com.evtalix.sdk.cache.funHttp.httputil.DcFileHttp;
import com.jalvalia.sdk.GamePage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shell's resource download helpers against a small local server. */
@RunWith(RobolectricTestRunner.class)
public class CacheHttpTest {

    HttpServer server;
    String base;
    /**
     * Has a single count, so one countDown releases every waiting /slow handler at once; counting
     * down again in stopServer has no further effect.
     */
    final CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Without its own executor the JDK server runs handlers on its one dispatcher thread, so a
        // single waiting /slow request would hold back every other request; the cached pool gives
        // each request its own thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/slow", ex -> {
            try {
                // Waits at most 10 s, and an interrupt is ignored, so the handler still answers
                // "ok" either way.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            answer(ex, 200, "ok", false);
        });
        // For the parameter test the body becomes "q=a+b%26c%3Dd&|null": the raw query, a bar,
        // then the header value, which prints as null when no "q" header was sent.
        server.createContext("/echo", ex -> answer(ex, 200, ex.getRequestURI().getRawQuery() + "|" + ex.getRequestHeaders().getFirst("q"), false));
        server.createContext("/fail", ex -> answer(ex, 500, "", false));
        server.createContext("/short", ex -> answer(ex, 200, "new", true));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        gate.countDown();
        server.stop(0);
    }

    /**
     * A length of 0 means chunked, so passing noLength, or an empty body such as the one /fail
     * sends, gives a response with no Content-Length; any other body is sent with its exact byte
     * count.
     */
    static void answer(HttpExchange ex, int code, String body, boolean noLength) throws IOException {
        byte[] b = body.getBytes("UTF-8");
        ex.sendResponseHeaders(code, noLength ? 0 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Counts the requests that end, with an answer or an error. */
    static class Ends<T> implements HttpResponse.Listener<T> {
        /**
         * Counted in onFinish, so both successful and failed requests add one; it is atomic
         * because callbacks may come from worker threads.
         */
        final AtomicInteger ended = new AtomicInteger();
        /**
         * Volatile, so the test thread sees the result that a worker thread stored.
         */
        volatile T last;

        public void onStart() {
        }

        public void onResponse(T result) {
            last = result;
        }

        public void onError(IOException e) {
        }

        public void onFinish() {
            ended.incrementAndGet();
        }
    }

    @Test
    public void downloadsBeyondTheBusyWorkersStillRun() {
        Ends<FileResponse> ends = new Ends<>();
        // All 21 downloads are queued while each /slow request is held open; after the release,
        // every one must finish within 10 s, including any waiting for a free worker.
        for (int i = 0; i < 21; i++) {
            DcFileHttp.url(base + "/slow").fileGet(ends);
        }
        gate.countDown();
        assertTrue(GamePage.idleUntil(() -> ends.ended.get() == 21, 10000));
    }

    @Test
    public void requestsBeyondTheBusyWorkersStillRun() {
        Ends<String> ends = new Ends<>();
        // The same check as the download test, using 14 string requests.
        for (int i = 0; i < 14; i++) {
            new StringRequest(base + "/slow").response(ends).execute();
        }
        gate.countDown();
        assertTrue(GamePage.idleUntil(() -> ends.ended.get() == 14, 10000));
    }

    @Test
    public void getParameterGoesEncodedInTheQueryOnly() {
        Ends<String> ends = new Ends<>();
        new StringRequest(base + "/echo").param("q", "a b&c=d").response(ends).execute();
        assertTrue(GamePage.idleUntil(() -> ends.ended.get() == 1, 10000));
        // A space becomes '+' and '&' and '=' are percent-encoded, with a trailing '&'; the null
        // header shows that the parameter travels only in the query.
        assertEquals("q=a+b%26c%3Dd&|null", ends.last);
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        // The server answers 500, and the listener must get onDownloadFailed within 10 s; the
        // other callbacks are ignored.
        HttpDownLoadSupport.get().download(base + "/fail", Files.createTempFile("res", ".temp").toString(), new HttpDownLoadSupport.OnDownloadListener() {
            public void onDownloadSuccess(FileResponse response) {
            }

            public void onDownloading(int progress) {
            }

            public void onDownloadFailed() {
                failed.countDown();
            }

            public void onDownloadingCancel() {
            }

            public void onDownloadingNotCache() {
            }
        });
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void resourceWithoutLengthReplacesALongerFileAndCompletes() throws Exception {
        File file = Files.createTempFile("res", ".js").toFile();
        // The old content is longer than "new", so a download that overwrote the file in place
        // without truncating it would leave old bytes after the new ones.
        Files.write(file.toPath(), "old longer content".getBytes("UTF-8"));
        AtomicInteger completed = new AtomicInteger();
        new ResFileDownLoader(base + "/short", file.getPath(), new ResFileDownLoader.DownLoadListener() {
            public void onComplete() {
                completed.incrementAndGet();
            }

            public void onFailure() {
            }

            public void progress(int p) {
            }
        }).run();
        assertEquals("new", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(1, completed.get());
    }
}
