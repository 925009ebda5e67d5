/*
 * Result of post or get: onOk gets the data body, onError a code and message.
 */
package com.zalviren.speedandroid.net.interfaces;

public interface OnRequestCallBack {

    void onOk(String response);

    void onError(int code,String error);
}
