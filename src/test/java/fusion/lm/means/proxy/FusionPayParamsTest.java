/*
 * Checks FusionPayParams.verify on an order whose total is 600, with exactly one of buy number and
 * unit price set. With only per_price 600 set, the count counts as one (600 × 1 = 600); with only
 * buyNum 1 set, the unit price is taken to be the total.
 */
package fusion.lm.means.proxy;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FusionPayParamsTest {

    /**
     * Fills every order field except buy number and unit price, which each test sets on its own.
     */
    private static FusionPayParams order() {
        FusionPayParams params = new FusionPayParams();
        params.setProductName("元宝");
        params.setTotalPrice(600);
        params.setOrderId("cp1");
        params.setCallBackUrl("http://127.0.0.1:18090/notify");
        params.setRoleId("r1");
        params.setRoleName("role");
        params.setServerId("1");
        params.setServerName("s1");
        return params;
    }

    @Test
    public void unsetBuyNumCountsAsOne() {
        FusionPayParams params = order();
        params.setPer_price(600);
        assertTrue(params.verify());
    }

    @Test
    public void unsetUnitPriceIsTheTotal() {
        FusionPayParams params = order();
        params.setBuyNum(1);
        assertTrue(params.verify());
    }
}
