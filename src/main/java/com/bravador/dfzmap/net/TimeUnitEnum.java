package com.bravador.dfzmap.net;

/**
 * Unit of a product feature's validity.
 */
public enum TimeUnitEnum {
    /**
     * Gson matches these names against the server's text, so renaming a constant breaks parsing.
     */
    DAY("天"), MONTH("个月"), YEAR("年");

    private final String desc;

    TimeUnitEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
