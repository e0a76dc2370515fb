package com.bravador.dfzmap.net.event;

/**
 * Posted once an order was handed to the payment app (succeed) or could not be (failure with msg).
 */
public class PayEvent {
    private final boolean succeed;
    /**
     * orderNo names the order that is then polled with orderStatus.
     */
    private final String orderNo;
    /**
     * msg carries the reason only when succeed is false.
     */
    private final String msg;

    public PayEvent(boolean succeed, String orderNo, String msg) {
        this.succeed = succeed;
        this.orderNo = orderNo;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
