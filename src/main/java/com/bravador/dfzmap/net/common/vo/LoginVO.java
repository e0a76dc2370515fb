/*
 * Holds the login result and the user's features and server config, with config lookups that fall
 * back to a default when a key or the whole map is absent.
 */
package com.bravador.dfzmap.net.common.vo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached login: the user (empty when logged out), the user's features and the server config.
 */
public class LoginVO {
    private String token;
    private String userName;
    private List<UserFeatureVO> userFeatures;
    private Map<String, String> configs;

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }

    public Map<String, String> getConfigs() {
        // A missing map gives a new empty HashMap on each call, so anything put into that result
        // is not kept.
        return configs == null ? new HashMap<>() : configs;
    }

    public void setConfigs(Map<String, String> configs) {
        this.configs = configs;
    }

    public String getConfig(String key, String defaultValue) {
        String value = getConfigs().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * "true" in any case or "1" is true.
     */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = getConfigs().get(key);
        // Example: "TRUE" or "1" gives true, "yes" or "0" gives false, and only an absent key
        // returns defaultValue.
        return value == null ? defaultValue : "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
