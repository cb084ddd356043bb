/*
 * Parses one gift list through Gift.pareJson and checks how the first entry's time fields come
 * out. A start time that has both a date and a clock time keeps only its date part. An empty end
 * time stays empty, and a get_end value that is plain text rather than a date is kept unchanged.
 */
package cn.lm.sdk.entry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GiftTest {

    @Test
    public void giftsWithAnEmptyOrOtherTimeAreStillRead() {
        Gift gift = Gift.pareJson("{\"sdk_package\":[{\"id\":\"1\",\"name\":\"n\",\"content\":\"c\",\"get_desc\":\"d\","
                + "\"price\":\"6\",\"total_count\":5,\"left_count\":2,\"status\":1,"
                + "\"start_time\":\"2024-05-01 10:00\",\"end_time\":\"\",\"get_end\":\"长期\"}]}");
        assertEquals("2024-05-01", gift.sdkGifts.get(0).start_time);
        assertEquals("", gift.sdkGifts.get(0).end_time);
        assertEquals("长期", gift.sdkGifts.get(0).get_end);
    }
}
