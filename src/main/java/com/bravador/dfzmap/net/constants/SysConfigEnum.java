package com.bravador.dfzmap.net.constants;

/**
 * Server config keys read as numbers; the key is the constant's name.
 */
public enum SysConfigEnum {
    /**
     * The key is name(), so renaming a constant changes which config it reads.
     */
    MAPVR_CHINA_ID
}
