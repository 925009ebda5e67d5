/*
 * Holds a single payment status string as an event object; the constructor passes its argument
 * through the setter.
 */
package com.zalviren.speedandroid.pay.event;

public class WechatPayEvent {

    private String PayStatus;

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public WechatPayEvent(String payStatus){
        setPayStatus(payStatus);
    }
}
