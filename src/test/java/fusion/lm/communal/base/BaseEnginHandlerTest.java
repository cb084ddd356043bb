/*
 * Checks that a BaseEnginHandler initialised with the Application context, which is no Activity,
 * returns null from checkValid, and that exit then completes without throwing.
 */
package fusion.lm.communal.base;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseEnginHandlerTest {

    @Test
    public void anApplicationContextLeavesNoActivityToCheckOrExit() {
        BaseEnginHandler handler = new BaseEnginHandler();
        handler.init(RuntimeEnvironment.getApplication());
        assertNull(handler.checkValid());
        handler.exit();
    }
}
