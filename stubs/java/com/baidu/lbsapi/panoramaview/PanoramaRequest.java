// Stand-in for the Baidu panorama SDK's PanoramaRequest (the SDK is its maker's service, not served).
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

import java.util.Locale;

/**
 * Says whether a place has street view, without a server: Baidu's street view covers China, so a
 * place inside China's bounding box has one, with an id made from its coordinates.
 */
public class PanoramaRequest {
    private static PanoramaRequest instance;

    private PanoramaRequest() {
    }

    public static synchronized PanoramaRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PanoramaRequest();
        }
        return instance;
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double longitude, double latitude) {
        boolean inChina = longitude >= 73.5 && longitude <= 135.1 && latitude >= 18.1 && latitude <= 53.6;
        // Example: longitude 116.404, latitude 39.915 gives 1164040003991500. The SDK's ids come
        // from its server instead.
        return new BaiduPanoData(inChina
                ? String.format(Locale.US, "%08d%08d", Math.round(longitude * 1e5), Math.round(latitude * 1e5)) : null);
    }
}
