/*
 * Request body for login and registerLogin: the user name and password, sent exactly as given.
 */
package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;

public class LoginDto extends BaseDto {
    private String userName;
    private String password;

    public LoginDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
