/*
 * Upload result callback, adding upProgress with a whole percent from 0 to 100.
 */
package com.zalviren.speedandroid.net.interfaces;

public interface OnUpLoadCallBack {

    void onOk(String response);

    void upProgress(int progress);

    void onError(int code,String error);
}
