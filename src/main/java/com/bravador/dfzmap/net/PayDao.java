package com.bravador.dfzmap.net;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bravador.dfzmap.net.common.vo.OrderVO;
import com.bravador.dfzmap.net.constants.PayTypeEnum;
import com.bravador.dfzmap.net.event.PayEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands a confirmed order to WeChat or Alipay and posts a PayEvent: succeed with the order number
 * once the payment app took it, failure with a message otherwise. Whether the order was paid is
 * then asked from the server.
 */
public class PayDao {

    private static final PayDao INSTANCE = new PayDao();

    /**
     * Set by the paying screen beforehand and read on the pool thread at pay time.
     */
    private Activity activity;
    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayDao setApi(IWXAPI api) {
        this.api = api;
        return this;
    }

    /**
     * Blocks while Alipay runs, so it is called off the main thread.
     */
    public void pay(OrderVO order, PayTypeEnum payType) {
        // Read once, so a setActivity during the payment cannot change which activity is used.
        Activity payActivity = activity;
        Map<String, String> data = order.getPayData();
        if (payActivity == null || data == null) {
            EventBus.getDefault().post(new PayEvent(false, order.getOrderNo(), "支付失败，请重试"));
        } else if (payType == PayTypeEnum.WXPAY_APP) {
            payByWechat(order, data);
        } else {
            // payV2 blocks until Alipay returns; true asks Alipay to show its loading view.
            Map<String, String> result = new PayTask(payActivity).payV2(data.get("orderInfo"), true);
            String status = result == null ? null : result.get("resultStatus");
            // 9000 is paid, 8000 is still being processed: both are settled by the server.
            if ("9000".equals(status) || "8000".equals(status)) {
                EventBus.getDefault().post(new PayEvent(true, order.getOrderNo(), null));
            } else {
                // Alipay's memo explains the failure when it has one; otherwise a generic message
                // is shown.
                String memo = result == null ? null : result.get("memo");
                EventBus.getDefault().post(new PayEvent(false, order.getOrderNo(), memo == null || memo.isEmpty() ? "支付失败" : memo));
            }
        }
    }

    private void payByWechat(OrderVO order, Map<String, String> data) {
        // Without an API object or an installed WeChat, the request is never built.
        if (api == null || !api.isWXAppInstalled()) {
            EventBus.getDefault().post(new PayEvent(false, order.getOrderNo(), "请先安装微信"));
            return;
        }
        PayReq req = new PayReq();
        // The keys are the lower-case names in the order's payData.
        req.appId = data.get("appid");
        req.partnerId = data.get("partnerid");
        req.prepayId = data.get("prepayid");
        req.packageValue = data.get("package");
        req.nonceStr = data.get("noncestr");
        req.timeStamp = data.get("timestamp");
        req.sign = data.get("sign");
        // sendReq only tells whether WeChat was launched. Success here means handed over, not
        // paid.
        if (api.sendReq(req)) {
            EventBus.getDefault().post(new PayEvent(true, order.getOrderNo(), null));
        } else {
            EventBus.getDefault().post(new PayEvent(false, order.getOrderNo(), "调起微信支付失败"));
        }
    }
}
