package com.bravador.dfzmap.net;

import java.util.List;

/**
 * One page of a server list, with the total number of items over all pages.
 */
public class PagedList<T> {
    /**
     * Filled by JSON parsing; content stays null when the reply has none.
     */
    private List<T> content;
    private int totalElements;

    public List<T> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
