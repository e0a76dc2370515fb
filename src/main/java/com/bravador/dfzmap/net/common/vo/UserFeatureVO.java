package com.bravador.dfzmap.net.common.vo;

import com.bravador.dfzmap.net.constants.FeatureEnum;

/**
 * A feature the user has bought; expireTime is in epoch milliseconds.
 */
public class UserFeatureVO {
    private FeatureEnum feature;
    private boolean limitExpireTime;
    private long expireTime;
    private boolean limitAmount;
    private int amount;

    public FeatureEnum getFeature() {
        return feature;
    }

    /**
     * Usable while not expired and, when counted, while uses are left.
     */
    public boolean isValid() {
        // Example: limitExpireTime false, limitAmount true and amount 0 is invalid. An expireTime
        // equal to now already counts as expired.
        return (!limitExpireTime || expireTime > System.currentTimeMillis()) && (!limitAmount || amount > 0);
    }
}
