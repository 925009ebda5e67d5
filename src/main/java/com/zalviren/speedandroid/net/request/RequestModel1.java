/*
 * Sends OkGo requests to servers whose JSON replies carry status, data and msg, and turns each
 * reply into one OnRequestCallBack call. post and get add auth and client fields to the caller's
 * map and run asynchronously. Both outcomes go through success or error, which log the request
 * with tokens masked. upLoadFile sends a multipart post but reads a different reply shape, using
 * code and datas. Login state at call time, read from UserHelper, decides which token fields are
 * sent.
 */
package com.zalviren.speedandroid.net.request;

import com.zalviren.speedandroid.base.MainApplication;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.net.interfaces.OnUpLoadCallBack;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.LogUtil;
import com.zalviren.speedandroid.utils.ValidateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求基本实现
 * 接口返回 status:状态码 data:数据正文   msg 提示语句
 */
public enum RequestModel1 {

    /**
     * Stateless enum singleton; every call carries its own params and callback.
     */
    INSTANCE;



    /**
     * post 请求
     */
    public void post(Object tag, final String api, final Map<String, String> params, final OnRequestCallBack callBack) {


        // Writes into the caller's map, so params must be non-null and mutable; the token is added
        // under token only when logged in, while client is always set.
        if (UserHelper.isLogin())
            params.put("token", UserHelper.getCurrentToken());
        params.put("client", "android");


        // The token header is added even when not logged in, using whatever getCurrentToken
        // returns then.
        OkGo.<String>post(api)
                .tag(tag)
                .params(params)
                .headers("token",UserHelper.getCurrentToken())
                .execute(new StringCallback() {

                             @Override
                             public void onSuccess(Response<String> response) {
                                 success(response.body(), api, callBack, params, "post");
                             }


                             @Override
                             public void onError(Response<String> response) {

                                 // Throwable.toString gives the exception class name plus its
                                 // message, which error() matches against.
                                 String errorMessage = response.getException().toString();
                                 error(errorMessage, api, params, callBack, "post");
                             }
                         }
                );

    }

    /**
     * get 请求
     */
    public void get(Object tag, final String api, final Map<String, String> params, final OnRequestCallBack callBack) {

        // get sends the token under key, not token, and adds no token header.
        if (UserHelper.isLogin())
            params.put("key", UserHelper.getCurrentToken());
        params.put("client", "android");


        OkGo.<String>get(api)
                .tag(tag)
                .params(params)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 success(response.body(), api, callBack, params, "get");
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 String errorMessage = response.getException().toString();

                                 error(errorMessage, api, params, callBack, "get");
                             }
                         }
                );
    }

    /**
     * Maps the failure text to a code by the first match, in this order, then logs it. A message
     * holding both Unable to resolve host and timeout gives -999. Example:
     * java.net.SocketTimeoutException: timeout contains timeout, so onError gets -997 with the
     * retry hint. Unmatched text gives -996 with the raw message.
     */
    private void error(String errorMessage, String api, Map<String, String> params, OnRequestCallBack callBack, String method) {
        if (errorMessage.contains("Unable to resolve host")) {
            callBack.onError(-999, "网络连接失败，请检查您的网络");
        } else if (errorMessage.contains("Failed to connect") || errorMessage.contains("failed to connect")) {
            // Both capitalisations are checked because contains is case sensitive.
            callBack.onError(-998, "服务器连接失败，请稍后再试或联系客服");
        } else if (errorMessage.contains("timed out") || errorMessage.contains("timeout")) {
            callBack.onError(-997, "请求超时,请重试");
        } else {
            callBack.onError(-996, errorMessage);
        }

        // Logging follows the callback, so a callback that throws skips it.
        LogUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogUtil.e("okhttp:", "requestUrl(" + method + "-mode1)= " + api);
        LogUtil.e("okhttp:", "isSuccess = 请求错误" + errorMessage);
        LogUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(maskToken(params)));
        LogUtil.e("okhttp:", "response= " + errorMessage);
        LogUtil.e("okhttp:", "*                                                                      *");
    }


    /**
     * Reads a reply body: null gives -1000, status 200 hands the data field to onOk, and any other
     * status goes to onError with that status as the code.
     */
    private void success(String data, String api, OnRequestCallBack callBack, Map<String, String> params, String method) {
        LogUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogUtil.e("okhttp:", "requestUrl(" + method + "-mode1)= " + api);

        if (data == null) {
            LogUtil.e("okhttp:", "isSuccess = true 数据返回失败");
            print(data, params);
            callBack.onError(-1000, "数据返回空");
            return;
        }

        print(data, params);

        // Only a status of exactly 200 counts as success; 201, for example, goes to the error
        // branch.
        int code = GsonUtils.getIntFromJSON(data, "status");
        if (code == 200) {
            LogUtil.e("okhttp:", "isSuccess = true 数据返回正常");
            String datas = GsonUtils.getStringFromJSON(data, "data");
            callBack.onOk(datas);

        } else {
            // Status 100 shows the token-invalid hint but does not return, so the msg checks below
            // still choose the onError call.
            if (code == 100) {
                MainApplication.showTokenInvalidHint();
            }
            String msg = GsonUtils.getStringFromJSON(data, "msg");
            // A msg of exactly 请登录 shows the hint and reports that fixed text.
            if ("请登录".equals(msg)) {
                MainApplication.showTokenInvalidHint();
                callBack.onError(code, "请登录");
            } else if (ValidateUtils.isValidate(msg)) {
                LogUtil.e("okhttp:", "isSuccess = true 数据返回失败:" + msg);
                callBack.onError(code, msg);
            }else {
                callBack.onError(code, "数据返回异常:" + msg);
            }
        }
    }

    /**
     * Second half of the log block: params with tokens masked, then the raw body.
     */
    private void print(String data, Map<String, String> params) {
        LogUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(maskToken(params)));
        LogUtil.e("okhttp:", "response= " + data);
        LogUtil.e("okhttp:", "*----------------------------------------------------------------------------*");
    }

    // 日志中隐去令牌
    private Map<String, String> maskToken(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        // Masks a new HashMap copy, so the params already handed to OkGo keep the real token; only
        // keys present are replaced, and null params pass through as null.
        Map<String, String> masked = new HashMap<>(params);
        if (masked.containsKey("token")) {
            masked.put("token", "***");
        }
        if (masked.containsKey("key")) {
            masked.put("key", "***");
        }
        return masked;
    }


    /**
     * 文件上传
     *
     * @param requestKey 请求参数名
     * @param file       上传文件
     * @param callBack   请求回调
     */
    public void upLoadFile(final String api, final String requestKey, final File file, final OnUpLoadCallBack callBack) {


        // A fresh map on each call: key always carries getCurrentToken, even when not logged in,
        // along with client; no tag is set.
        final Map<String,String> params =new HashMap<>();
        params.put("key",  UserHelper.getCurrentToken() );
        params.put("client",  "android");

        OkGo.<String>post(api)
                .isMultipart(true)
                .params(params)
                .params(requestKey, file)
                .headers("token",UserHelper.getCurrentToken())
                .execute(new StringCallback() {

                             @Override
                             public void onSuccess(Response<String> response) {

                                 String data = response.body();

                                 // Upload replies are read differently from post and get: success
                                 // is code 200, the payload is datas, and errors come from
                                 // datas.error.
                                 int code = GsonUtils.getIntFromJSON(data, "code");
                                 if (code == 200) {
                                     LogUtil.e("okhttp:", "isSuccess = 请求成功 数据返回正常");
                                     print(data, params);
                                     String datas = GsonUtils.getStringFromJSON(data, "datas");
                                     callBack.onOk(datas);

                                 } else {
                                     LogUtil.e("okhttp:", "isSuccess = 请求成功 数据返回失败");
                                     print(data, params);
                                     String error = GsonUtils.getStringFromJSON(data, "datas", "error");
                                     callBack.onError(code, error);
                                 }
                             }

                             @Override
                             public void uploadProgress(Progress progress) {
                                 super.uploadProgress(progress);
                                 LogUtil.e("upload", "progress=" + progress.toString());
                                 // fraction runs from 0 to 1 and is truncated, so 0.457 reports
                                 // 45.
                                 callBack.upProgress((int) (progress.fraction * 100));
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 // Transport failures skip error()'s classification and report -1
                                 // with the raw exception text.
                                 super.onError(response);
                                 String errorMessage = response.getException().toString();
                                 LogUtil.e("upload", "onUpError=" + errorMessage);
                                 callBack.onError(-1, errorMessage);

                             }

                         }
                );
    }


}
