/*
 * The payment channels a ConfirmOrderDto can ask for: the WeChat Pay app or the Alipay app.
 */
package com.bravador.dfzmap.net.constants;

public enum PayTypeEnum {
    WXPAY_APP, ALIPAY_APP
}
