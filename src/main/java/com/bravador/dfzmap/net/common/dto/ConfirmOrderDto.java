package com.bravador.dfzmap.net.common.dto;

import com.bravador.dfzmap.net.BaseDto;
import com.bravador.dfzmap.net.constants.PayTypeEnum;

/**
 * Places an order for one product, to be paid the given way.
 */
public class ConfirmOrderDto extends BaseDto {
    /**
     * There are no getters because the fields are read by reflection when the dto becomes JSON, so
     * their names are the wire keys.
     */
    private long productId;
    private PayTypeEnum payType;
    private String description;
    private String remark;

    public ConfirmOrderDto(long productId, PayTypeEnum payType, String description, String remark) {
        this.productId = productId;
        this.payType = payType;
        this.description = description;
        this.remark = remark;
    }
}
