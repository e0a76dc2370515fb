package com.bravador.dfzmap.event;

/**
 * Result of a panorama lookup: whether the spot has street view, and the panorama id.
 */
public class PanoramaEvent {

    public boolean success;
    /**
     * The class never clears this field when success is false.
     */
    public String result;
}
