/*
 * Asks the server to send a verification code to this phone number.
 */
package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;

public class SendSmsCodeDto extends BaseDto {
    private String phone;

    public SendSmsCodeDto(String phone) {
        this.phone = phone;
    }
}
