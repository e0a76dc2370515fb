package com.bravador.dfzmap.net.common.vo;

import com.bravador.dfzmap.net.TimeUnitEnum;

/**
 * What a product grants: a number of uses, a validity period, both, or neither (for life).
 */
public class ProductFeatureVO {
    /**
     * amount counts only when limitAmount is true, and expireLength with expireUnit only when
     * limitExpireTime is true.
     */
    private boolean limitAmount;
    private int amount;
    private String amountDesc;
    private boolean limitExpireTime;
    private int expireLength;
    private TimeUnitEnum expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public TimeUnitEnum getExpireUnit() {
        return expireUnit;
    }
}
