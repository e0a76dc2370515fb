/*
 * Feeds GsonUtil server JSON whose boolean and double fields are sometimes strings. It shows which
 * strings become true or a number, and that unreadable or null values fall back to false or 0
 * instead of failing the whole parse.
 */
package com.bravador.dfzmap.net.util;

import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.net.PagedList;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GsonUtilTest {

    @Test
    public void serverJsonMayCarryBooleansAndDoublesAsStrings() {
        // Four spots: vip "1" with a string latitude, vip "TRUE" with a non-numeric latitude, vip
        // "yes" with a null latitude, and plain JSON values.
        DataResponse<PagedList<ScenicSpotVO>> reply = GsonUtil.fromJson("{\"code\":0,\"data\":{\"totalElements\":4,\"content\":["
                        + "{\"vip\":\"1\",\"latitude\":\"39.5\",\"longitude\":116.25},"
                        + "{\"vip\":\"TRUE\",\"latitude\":\"north\"},"
                        + "{\"vip\":\"yes\",\"latitude\":null},"
                        + "{\"vip\":true,\"latitude\":-1.5}]}}",
                new TypeToken<DataResponse<PagedList<ScenicSpotVO>>>() {}.getType());
        List<ScenicSpotVO> spots = reply.getData().getContent();
        // "1" reads as true, and "39.5" reads as the double 39.5 next to a normal numeric
        // longitude.
        assertTrue(spots.get(0).isVip());
        assertEquals(39.5, spots.get(0).getLatitude(), 0);
        assertEquals(116.25, spots.get(0).getLongitude(), 0);
        // "TRUE" in capitals is true, and a latitude string that is not a number becomes 0 rather
        // than an error.
        assertTrue(spots.get(1).isVip());
        assertEquals(0, spots.get(1).getLatitude(), 0);
        // "yes" is not taken as true, and a null latitude stays at the primitive default 0.
        assertFalse(spots.get(2).isVip());
        assertEquals(0, spots.get(2).getLatitude(), 0);
        // Native JSON booleans and negative numbers still parse as usual.
        assertTrue(spots.get(3).isVip());
        assertEquals(-1.5, spots.get(3).getLatitude(), 0);
    }
}
