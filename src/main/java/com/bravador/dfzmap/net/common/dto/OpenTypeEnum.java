package com.bravador.dfzmap.net.common.dto;

/**
 * How a scenic spot is opened: a Google street view built from its position, a Baidu page or a
 * plain URL.
 */
public enum OpenTypeEnum {
    /**
     * Names must match the server's values, since Gson maps enums by name.
     */
    GOOGLE, BAIDU, URL
}
