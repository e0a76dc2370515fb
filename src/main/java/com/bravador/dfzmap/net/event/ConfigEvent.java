package com.bravador.dfzmap.net.event;

/**
 * Posted after the server config was loaded for registration.
 */
public class ConfigEvent {
    /**
     * True when registration needs the SMS code, as the loaded config says.
     */
    private final boolean needVerificationCode;

    public ConfigEvent(boolean needVerificationCode) {
        this.needVerificationCode = needVerificationCode;
    }

    public boolean isNeedVerificationCode() {
        return needVerificationCode;
    }
}
