/*
 * Asks the server for the current state of the order with this number.
 */
package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    private String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }
}
