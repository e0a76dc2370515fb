// Stand-in for the Mapbox maps SDK's Style (the SDK is a renderer, not served).
package com.mapbox.maps;

/** A map style, known by its URI. */
public class Style {
    public static final String SATELLITE = "mapbox://styles/mapbox/satellite-v9";

    private final String styleUri;

    Style(String styleUri) {
        this.styleUri = styleUri;
    }

    public String getStyleURI() {
        return styleUri;
    }
}
