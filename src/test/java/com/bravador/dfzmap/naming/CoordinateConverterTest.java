package com.bravador.dfzmap.naming;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Baidu longitude/latitude to Baidu plane coordinates, as the street-view lookup sends them.
 */
public class CoordinateConverterTest {

    @Test
    public void convertsToBaiduPlaneCoordinates() {
        // Baidu's published example: 116.404, 39.915 lies at x 12958175.00, y 4825923.77.
        Map<String, Double> point = CoordinateConverter.convert(116.404, 39.915);
        // Tolerance is 0.01 in plane units. The result is read by the keys "x" and "y"; a missing
        // key would unbox null and throw.
        assertEquals(12958175.00, point.get("x"), 0.01);
        assertEquals(4825923.77, point.get("y"), 0.01);
        // West and south mirror the signs.
        point = CoordinateConverter.convert(-116.404, -39.915);
        assertEquals(-12958175.00, point.get("x"), 0.01);
        assertEquals(-4825923.77, point.get("y"), 0.01);
    }
}
