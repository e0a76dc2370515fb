package com.bravador.dfzmap.net.common.vo;

/**
 * The stored account for the automatic login; empty when none is stored.
 */
public class UserPasswordVO {
    /**
     * Both fields are final, so storing another account takes a new instance.
     */
    private final String userName;
    private final String password;

    public UserPasswordVO(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
