// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served).
package com.baidu.mapapi.map;

import java.util.function.UnaryOperator;

/** A change of the map status, made by MapStatusUpdateFactory. */
public final class MapStatusUpdate {
    final UnaryOperator<MapStatus> change;

    MapStatusUpdate(UnaryOperator<MapStatus> change) {
        this.change = change;
    }
}
