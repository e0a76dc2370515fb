/*
 * Builds a Baidu place-search URL from the keyword, city, page, page size and the key from
 * PublicUtil.metadata, fetches it on the network executor, and turns the JSON into PoiModel
 * objects. Each run ends in one event.post. On success it carries the server's status and the
 * filtered places; if any step throws, it carries status -1 and no data.
 */
package com.bravador.dfzmap.bus;

import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.AppExecutors;
import com.bravador.dfzmap.net.DataResponse;
import com.bravador.dfzmap.net.util.GsonUtil;
import com.bravador.dfzmap.net.util.PublicUtil;
import com.bravador.dfzmap.ui.bean.PoiModel;
import com.bravador.dfzmap.ui.bean.SearchBaiduPoiModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search for places through Baidu's place search, domestic or abroad.
 */
public class PoiSearchHelper {

    private static final String DOMESTIC_URL = "http://api.map.baidu.com/place/v2/search";
    private static final String ABROAD_URL = "http://api.map.baidu.com/place_abroad/v1/search";

    /**
     * Searches one page (page 0 is the first) in the given city, off the main thread, and posts the
     * places in the event; the response is non-null also on failure. Results without a location
     * are left out.
     */
    public static void searchPoi(boolean international, String keyword, String city, int pageIndex, int pageSize,
                                 StreetMessageEvent.SearchDomesticListMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<List<PoiModel>> response;
            try {
                // Every parameter is URL-encoded. For example, keyword "coffee", city "Paris",
                // page 0 and size 10 give
                // ?query=coffee&region=Paris&page_num=0&page_size=10&output=json&ak= followed by
                // the encoded key.
                String url = (international ? ABROAD_URL : DOMESTIC_URL) + "?query=" + encode(keyword)
                        + "&region=" + encode(city) + "&page_num=" + pageIndex + "&page_size=" + pageSize
                        + "&output=json&ak=" + encode(PublicUtil.metadata(MyApplication.getInstance(), "com.baidu.lbsapi.API_KEY"));
                // A non-200 answer makes HttpClientHelper.get throw, and that lands in the catch
                // below.
                SearchBaiduPoiModel model = GsonUtil.fromJson(HttpClientHelper.get(url), SearchBaiduPoiModel.class);
                List<PoiModel> pois = new ArrayList<>();
                // A body without a result list yields an empty list rather than null.
                if (model.getResult() != null) {
                    for (SearchBaiduPoiModel.ResultBean result : model.getResult()) {
                        SearchBaiduPoiModel.ResultBean.LocationBean location = result.getLocation();
                        // Both coordinates are required, so every place that is posted has a
                        // point.
                        if (location == null || location.getLat() == null || location.getLng() == null) {
                            continue;
                        }
                        PoiModel poi = new PoiModel().setWorld(international).setTypeDes(result.getTag());
                        poi.setName(result.getName());
                        poi.setAddress(result.getAddress());
                        poi.setUid(result.getUid());
                        poi.setCity(result.getCity());
                        poi.setLatitude(location.getLat());
                        poi.setLongitude(location.getLng());
                        pois.add(poi);
                    }
                }
                // The server's status and message pass through as given, together with the
                // filtered list.
                response = new DataResponse<>(model.getStatus(), model.getMessage(), pois);
            } catch (Exception e) {
                e.printStackTrace();
                // String.valueOf turns a null exception message into the text "null", so the
                // message here is never null.
                response = new DataResponse<>(-1, String.valueOf(e.getMessage()), null);
            }
            event.post(response);
        });
    }

    /**
     * A null value becomes an empty parameter, for example region= when the city is null.
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
