package com.bravador.dfzmap.net.constants;

/**
 * Paid features a user can hold.
 */
public enum FeatureEnum {
    /**
     * Names match the server's feature text; an unknown one parses as null.
     */
    MAP_VR
}
