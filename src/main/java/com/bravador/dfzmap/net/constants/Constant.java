package com.bravador.dfzmap.net.constants;

/**
 * Process-wide state that returns to false only when the process starts again.
 */
public class Constant {
    /**
     * Whether the home map has been set up since the app started.
     */
    public static boolean IS_INIT_MAP = false;
}
