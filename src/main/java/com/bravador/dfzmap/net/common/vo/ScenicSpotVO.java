package com.bravador.dfzmap.net.common.vo;

import com.bravador.dfzmap.net.common.dto.OpenTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * A scenic spot: a street view, panorama or live view. Serializable only, so intents carry it
 * without a cast.
 */
public class ScenicSpotVO implements Serializable {
    private String name;
    private String title;
    private String url;
    private boolean vip;
    /**
     * Null when the server's value matches no constant. GOOGLE builds the view from latitude and
     * longitude.
     */
    private OpenTypeEnum openType;
    /**
     * Platform tag: "baidu", "google", "720yun" or "live".
     */
    private String tags;
    /**
     * Both stay 0 when the server omits them.
     */
    private double latitude;
    private double longitude;
    private String panoId;
    private String description;
    /**
     * Relative to the configured mapvr_image_url_prefix, except for "live" spots.
     */
    private String poster;
    /**
     * Every element must stay Serializable, or passing the spot in an intent fails. The list is
     * null when the server sends none.
     */
    private List<ScenicSpotPosterVO> posters;

    public String getName() {
        return name;
    }

    /**
     * Only name, title and url can be changed after parsing.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVip() {
        return vip;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }

    public String getTags() {
        return tags;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPanoId() {
        return panoId;
    }

    public String getDescription() {
        return description;
    }

    public String getPoster() {
        return poster;
    }

    public List<ScenicSpotPosterVO> getPosters() {
        return posters;
    }
}
