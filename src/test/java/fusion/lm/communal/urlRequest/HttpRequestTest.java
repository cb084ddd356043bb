/*
 * Sends a query value holding Chinese text, an ampersand and an equals sign to the stub server's
 * /doc page, and checks that the value arrives whole, HTML-escaped in the returned page.
 */
package fusion.lm.communal.urlRequest;

import static org.junit.Assert.assertTrue;

import lmstub.LmServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void parameterValuesReachTheServerWhole() {
        LmServer server = LmServer.start(LmServer.PORT);
        try {
            String page = HttpRequest.get(server.baseUrl() + "/doc", Collections.singletonMap("t", "盾 & 剑=1"));
            // Passing the page as the assertion message shows what arrived if the check fails.
            assertTrue(page, page.contains("<p>盾 &amp; 剑=1</p>"));
        } finally {
            server.stop();
        }
    }
}
