/*
 * Sends real requests through the Retrofit-style service that HttpUtils builds to the servers
 * AppTest starts, and checks that each reply comes back parsed into a DataResponse. A scenic-spot
 * search yields a page of typed spots, and an unknown order yields a failed response that carries
 * a message and no data.
 */
package com.bravador.dfzmap.net;

import com.bravador.dfzmap.AppTest;
import com.bravador.dfzmap.net.common.CommonApiService;
import com.bravador.dfzmap.net.common.dto.OpenTypeEnum;
import com.bravador.dfzmap.net.common.dto.OrderStatusDto;
import com.bravador.dfzmap.net.common.dto.SearchScenicSpotDto;
import com.bravador.dfzmap.net.common.vo.OrderVO;
import com.bravador.dfzmap.net.common.vo.ScenicSpotVO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpUtilsTest extends AppTest {

    @Test
    public void serviceCallsParseTheRepliesIntoDataResponsesAndPages() {
        // getService returns an implementation of the interface; its methods return the parsed
        // DataResponse directly, with the call made synchronously on this thread.
        CommonApiService api = HttpUtils.getInstance().getService(CommonApiService.class);
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setTag("baidu");
        dto.setUserUpload(false);
        DataResponse<PagedList<ScenicSpotVO>> page = api.searchScenicSpot(dto);
        assertTrue(page.success());
        // A total of 5 with 5 items means the whole result fits on the first page.
        assertEquals(5, page.getData().getTotalElements());
        assertEquals(5, page.getData().getContent().size());
        ScenicSpotVO spot = page.getData().getContent().get(0);
        assertEquals("故宫博物院", spot.getTitle());
        assertEquals(OpenTypeEnum.BAIDU, spot.getOpenType());
        // The latitude arrives as a double with all six decimals kept.
        assertEquals(39.924091, spot.getLatitude(), 1e-9);
        // The fourth spot is the one flagged VIP.
        assertTrue(page.getData().getContent().get(3).isVip());

        // An order number the server does not know gets a failure reply, not an exception:
        // success() is false, the message is set and data is null.
        DataResponse<OrderVO> order = api.orderStatus(new OrderStatusDto("SO-none"));
        assertFalse(order.success());
        assertEquals("订单不存在", order.getMsg());
        assertNull(order.getData());
    }
}
