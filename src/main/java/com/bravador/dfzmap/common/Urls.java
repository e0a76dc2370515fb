package com.bravador.dfzmap.common;

/**
 * Addresses of outside pages the app opens.
 */
public class Urls {

    /**
     * A Google Maps street-view page at the given point; the panorama id picks the exact panorama
     * when there is one.
     */
    public static String buildGoogleStreetViewUrl(double lat, double lng, String panoId) {
        // Doubles are appended with Java's default formatting, e.g. 48.8584 and 2.2945 give
        // viewpoint=48.8584,2.2945.
        String url = "https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=" + lat + "," + lng;
        // A null or empty id leaves out the pano parameter entirely.
        return panoId == null || panoId.isEmpty() ? url : url + "&pano=" + panoId;
    }
}
