package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;

/**
 * One page of scenic live videos; an empty keyword or category does not filter.
 */
public class SearchVideoDto extends BaseDto {
    private int pageIndex;
    private int pageSize;
    private String keyword;
    private String category;

    /**
     * pageSize has no default here, so a 0 passed in is sent as 0.
     */
    public SearchVideoDto(int pageIndex, int pageSize, String keyword, String category) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.category = category;
    }
}
