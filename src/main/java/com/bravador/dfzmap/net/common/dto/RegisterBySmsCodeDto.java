package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;

/**
 * Registration with the code the server sent to the phone number used as user name.
 */
public class RegisterBySmsCodeDto extends BaseDto {
    private String userName;
    private String password;
    /**
     * code is the one that sendSmsCode sent to the phone given as userName.
     */
    private String code;

    public RegisterBySmsCodeDto(String userName, String password, String code) {
        this.userName = userName;
        this.password = password;
        this.code = code;
    }
}
