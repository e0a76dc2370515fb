package com.bravador.dfzmap.net.common.vo;

import com.bravador.dfzmap.net.constants.PayStatusEnum;

import java.util.Map;

/**
 * An order. payData holds what the payment app needs: "orderInfo" for Alipay; "appid",
 * "partnerid", "prepayid", "package", "noncestr", "timestamp" and "sign" for WeChat.
 */
public class OrderVO {
    private String orderNo;
    /**
     * Null when the server's status text matches no constant, since Gson maps unknown enum names
     * to null.
     */
    private PayStatusEnum payStatus;
    /**
     * Null when the server sends no payData object.
     */
    private Map<String, String> payData;

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }

    public Map<String, String> getPayData() {
        return payData;
    }
}
