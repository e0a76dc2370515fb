/*
 * One poster image of a scenic spot; it is Serializable so it can travel inside ScenicSpotVO's
 * posters list.
 */
package com.bravador.dfzmap.net.common.vo;

import java.io.Serializable;

public class ScenicSpotPosterVO implements Serializable {
    /**
     * Relative to the configured mapvr_image_url_prefix.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
