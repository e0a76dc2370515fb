package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;

/**
 * Removes the logged-in account; the password confirms it.
 */
public class DeleteUserDto extends BaseDto {
    /**
     * The field name is the JSON key sent, so keep it as is.
     */
    private String password;

    public DeleteUserDto(String password) {
        this.password = password;
    }
}
