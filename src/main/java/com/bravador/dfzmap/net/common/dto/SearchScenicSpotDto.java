package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;

/**
 * One page of scenic spots. A filter that is not set (null, empty or a countryId of 0) does not
 * filter.
 */
public class SearchScenicSpotDto extends BaseDto {
    private String keyword;
    private String tag;
    /**
     * These are boxed so an unset filter stays null, and Gson's default then leaves it out of the
     * JSON.
     */
    private Boolean international;
    private Boolean userUpload;
    private long countryId;
    private int pageIndex;
    /**
     * There is no setter, so every search asks for 20 spots per page.
     */
    private int pageSize = 20;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Once set, a filter cannot be cleared back to null on this instance.
     */
    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
