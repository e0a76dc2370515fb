package com.bravador.dfzmap.bus;

import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.AppExecutors;
import com.bravador.dfzmap.net.BaseDto;
import com.bravador.dfzmap.net.HttpUtils;
import com.bravador.dfzmap.net.common.CommonApiService;

/**
 * Loads the country list from the server off the main thread.
 */
public class CountryListLoader {

    /**
     * The event is posted with a non-null response, also when the request fails.
     */
    public static void loadCountries(StreetMessageEvent.CountryListMessageEvent event) {
        // The request blocks, so it runs on the network executor. The event is posted from that
        // thread, not from the main thread.
        AppExecutors.runNetworkIO(() ->
                event.post(HttpUtils.getInstance().getService(CommonApiService.class).countryList(new BaseDto())));
    }
}
