package com.bravador.dfzmap.bus;

import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.AppExecutors;
import com.bravador.dfzmap.net.HttpUtils;
import com.bravador.dfzmap.net.common.CommonApiService;
import com.bravador.dfzmap.net.common.dto.SearchScenicSpotDto;

/**
 * Loads a page of scenic spots from the server off the main thread and posts it in the given
 * event; the event type tells the subscribers which screen asked.
 */
public class ScenicSpotLoader {

    /**
     * Spots of every country; an empty keyword and page 0 fetch the recommended set.
     */
    public static void loadScenicSpotsNoCountry(String keyword, String tag, boolean international, int pageIndex,
                                                StreetMessageEvent.ScenicListEvent event) {
        // Country id 0 leaves the country unset. The tag argument travels as the platform
        // parameter, which the DTO stores as its tag.
        loadScenicSpotsByCountry(keyword, tag, 0, international, pageIndex, event);
    }

    /**
     * Spots of one country; zero or negative means no country filter.
     */
    public static void loadScenicSpotsByCountry(String keyword, String platform, long countryId, boolean international,
                                                int pageIndex, StreetMessageEvent.ScenicListEvent event) {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setInternational(international);
        dto.setKeyword(keyword);
        dto.setTag(platform);
        dto.setPageIndex(pageIndex);
        // Only a positive id is set. Otherwise the DTO keeps its default country value and sends
        // no filter.
        if (countryId > 0) {
            dto.setCountryId(countryId);
        }
        loadScenicSpotsAsync(dto, event);
    }

    /**
     * The event is posted with a non-null response, also when the request fails.
     */
    public static void loadScenicSpotsAsync(SearchScenicSpotDto dto, StreetMessageEvent.ScenicListEvent event) {
        // The request blocks, so it runs on the network executor, and the event is posted from
        // that thread.
        AppExecutors.runNetworkIO(() ->
                event.post(HttpUtils.getInstance().getService(CommonApiService.class).searchScenicSpot(dto)));
    }
}
