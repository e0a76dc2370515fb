package com.bravador.dfzmap.net.constants;

/**
 * State of an order on the server.
 */
public enum PayStatusEnum {
    /**
     * A status with no matching constant parses as null, not as any of these.
     */
    PENDING, PAID, REFUNDED, CLOSED
}
