/*
 * Checks that ModuleFactory, given the Application, builds the channel module that the test
 * manifest names, and that with this manifest the module is a LongMaoSdk.
 */
package fusion.lm.means.module;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import cn.lm.sdk.LongMaoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleFactoryTest {

    @Test
    public void loadsTheChannelNamedInTheManifest() {
        CommonInterface module = ModuleFactory.getInstance().getChannelModule(RuntimeEnvironment.getApplication());
        assertTrue(module instanceof LongMaoSdk);
    }
}
