/*
 * Callbacks for payment progress, each tagged with a payment-type string such as "alipay" or
 * "wechat".
 */
package com.zalviren.speedandroid.pay;

public interface PayListener {
    void payStart(String payType, String orderId);
    void paySuccess(String payType);
    void payFail(String payType, String msg);
    void payCancel(String payType);
}
