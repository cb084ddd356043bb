/*
 * Starts a local JDK HTTP server whose handler sends a 3000-byte body without a Content-Length
 * header, then downloads it with SmallFileDownLoader and records each listener call in order.
 * Calling run() directly keeps the whole download on the test thread, so the assertions see the
 * finished file. The test expects exactly one "complete" entry, with no progress or failure
 * entries, and a file holding all 3000 bytes.
 */
package cn.lm.sdk.download;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SmallFileDownLoaderTest {

    @Test
    public void aFileSentWithoutItsLengthCompletes() throws Exception {
        // Port 0 lets the system pick a free port; the URL below reads it back through
        // getAddress().getPort().
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/logo.png", ex -> {
            // A length of 0 makes the JDK server send the body chunked, so the client cannot know
            // the total size in advance.
            ex.sendResponseHeaders(200, 0); // chunked: no content length
            ex.getResponseBody().write(new byte[3000]);
            ex.close();
        });
        http.start();
        File file = File.createTempFile("logo", ".tmpl");
        List<String> heard = new ArrayList<>();
        try {
            new SmallFileDownLoader("http://127.0.0.1:" + http.getAddress().getPort() + "/logo.png", file.getPath(),
                    new SmallFileDownLoader.DownLoadListener() {
                        public void progress(int progressValue) {
                            heard.add("progress " + progressValue);
                        }

                        public void onComplete() {
                            heard.add("complete");
                        }

                        public void onFailure() {
                            heard.add("failure");
                        }
                    }).run();
        } finally {
            http.stop(0);
        }
        // The list must be exactly ["complete"]: an unknown length must produce no progress calls
        // and no failure.
        assertEquals(Arrays.asList("complete"), heard);
        assertEquals(3000, file.length());
        file.delete();
    }
}
