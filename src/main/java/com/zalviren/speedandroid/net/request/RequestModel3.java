/*
 * Sends GET, POST and multipart upload requests through OkGo and turns each reply into one onOk or
 * onError call on the caller's callback. post and get first add the shared ticket, request_from
 * and client fields to the caller's map. They then hand the reply body to success or the exception
 * text to error, and both log the parameters with the ticket removed by hideToken. success reads
 * err_code, treating 0 as success and 20000 as an invalid login that also logs the user out.
 * upLoadFile builds its own parameter map, parses the reply itself and reports progress as a whole
 * percentage.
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
 * 接口网络请求，日志中标记为 Mode3（结果字段 err_code / err_msg）
 */

public enum RequestModel3 {

    /**
     * The single enum constant is the shared instance; the enum has no fields, so calls share no
     * state here.
     */
    INSTANCE;



    /**
     * 普通post请求
     */
    public void post(Object tag, final String api, final Map<String, String> params,final OnRequestCallBack callBack) {

       //每个接口都公共的请求参数ticket，request_from，client
        if (UserHelper.isLogin())
            params.put("ticket",UserHelper.getCurrentToken());
        // These fields are written into the caller's map in place, so it must be mutable, and a
        // reused map keeps them for later calls.
        params.put("request_from", "app");
        params.put("client", "android");


        // The same params object is captured by the callback, so the parameters logged later
        // include the added fields.
        OkGo.<String>post(api)
                .tag(tag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any delivered body goes to success, which decides between onOk and
                        // onError by err_code, so reaching this method does not by itself mean the
                        // API call succeeded.
                        success(response.body(),api,callBack,params,"post");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The exception's toString text, its class name plus message, is what
                        // error matches substrings against to pick a code.
                        error(response.getException().toString(),api,params,callBack,"post");
                    }
                });
    }

    /**
     * 获取数据请求  这里的tag 相当于request的唯一标识，可通过tag取消当前的请求
     */
    public void get(Object tag,final String api, final Map<String, String> params,final OnRequestCallBack callBack) {
        //每个接口公有的ticket、request_from和client
        if (UserHelper.isLogin())
            params.put("ticket",UserHelper.getCurrentToken());
        // As in post, the shared fields are added to the caller's map before the request is built.
        params.put("request_from", "app");
        params.put("client", "android");

        // Same flow as post, only labelled "get" in the logs.
        OkGo.<String>get(api)
                .tag(tag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        success(response.body(),api,callBack,params,"get");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        error(response.getException().toString(),api,params,callBack,"get");
                    }
                });


    }



    /**
     * 错误信息输出
     * @param errorMessage 错误信息
     * @param api 请求的api
     * @param params 请求的参数
     * @param back 回调接口
     * @param mode 请求方式（post/get）
     */
    private void error(String errorMessage, String api, Map<String, String> params,OnRequestCallBack back,String mode) {
        //自定义错误信息
        if (errorMessage.contains("Unable to resolve host")){
            // Checks run in order and the first match wins, e.g. "java.net.UnknownHostException:
            // Unable to resolve host ..." gives -999 even if the text also held "timeout".
            back.onError(-999,"网络连接失败，请检查您的网络");
        }else if (errorMessage.contains("Failed to connect") || errorMessage.contains("failed to connect")){
            // Both capitalisations are tested because contains is case-sensitive.
            back.onError(-998,"服务器连接失败，请稍后再试或联系客服");
        }else if (errorMessage.contains("timed out") || errorMessage.contains("timeout")){
            back.onError(-997,"请求超时,请重试");
        }else {
            // Any text matching none of the patterns is passed through unchanged under -996.
            back.onError(-996,errorMessage);
        }

        // The callback runs before these log lines, so an exception thrown by the callback would
        // skip them.
        LogUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogUtil.e("okhttp:", "requestUrl("+ mode +"-mode3)= " + api);
        LogUtil.e("okhttp:", "isSuccess = " + "请求错误" + errorMessage);
        LogUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(hideToken(params)));
        LogUtil.e("okhttp:", "response= " + errorMessage);
        LogUtil.e("okhttp:", "*                                                                      *");
    }



    /**
     * 成功处理方法
     */
    private void success(String body, String api, OnRequestCallBack back,Map<String, String> params,String mode) {


        LogUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogUtil.e("okhttp:", "requestUrl("+ mode +"-mode3)= " + api);
        // A null body is reported as -1000 instead of being parsed.
        if (body == null) {
            LogUtil.e("okhttp:", "isSuccess = true 数据返回失败");
            print(body,params);
            back.onError(-1000, "数据返回空");
        } else {
            print(body,params);
            // Any err_code other than 0 is treated as a failure.
            int code = GsonUtils.getIntFromJSON(body, "err_code");

            if (code == 0) {
                LogUtil.e("okhttp:", "isSuccess = true 数据返回正常");
                // On success the callback receives the err_msg field, so the payload is whatever
                // this API places there.
                back.onOk(GsonUtils.getStringFromJSON(body, "err_msg"));
            } else {
                String message = GsonUtils.getStringFromJSON(body, "err_msg");
                if (code == 20000){
                    // Code 20000 shows the invalid-login hint and logs the user out, then reports
                    // a fixed message and ignores err_msg.
                    MainApplication.showTokenInvalidHint();
                    UserHelper.loginOut();
                    back.onError(code, "登录凭证失效");

                }else {
                    // When isValidate rejects err_msg, the raw value is still passed on after the
                    // prefix "数据返回异常:".
                    if (ValidateUtils.isValidate(message)) {
                        LogUtil.e("okhttp:", "isSuccess = true 数据返回失败:" + message);
                        back.onError(code, message);
                    } else {
                        back.onError(code, "数据返回异常:" + message);
                    }
                }
            }
        }
    }



    /**
     * 打印请求信息
     * @param msg 返回的数据
     * @param params 请求的参数
     */
    private void print(String msg,Map<String, String> params){
        LogUtil.e("okhttp:", "requestParams： " + GsonUtils.serializedToJson(hideToken(params)));
        LogUtil.e("okhttp:", "response= " + msg);
        LogUtil.e("okhttp:", "*                                                             *");
    }


    /**
     * 日志用的参数副本，不含登录凭证
     */
    private Map<String, String> hideToken(Map<String, String> params) {
        // Works on a copy so removing ticket leaves the map used by the request untouched.
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("ticket");
        return copy;
    }


    /**
     * 上传单张图片
     */
    public void upLoadFile(final String api, final String key, File file, final OnUpLoadCallBack callBack) {

        final Map<String, String> params = new HashMap<>();
        // Unlike post and get, the ticket is added here without checking isLogin.
        params.put("ticket",UserHelper.getCurrentToken());
        params.put("request_from", "app");
        params.put("client", "android");

        // Multipart form with the shared fields as text parts and the file under the caller-chosen
        // field name key.
        OkGo.<String>post(api)
                .isMultipart(true)
                .params(params)
                .params(key, file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // The reply is parsed here rather than in success, so the 20000 logout
                        // handling does not apply and the result comes from datas instead of
                        // err_msg.
                        int code = GsonUtils.getIntFromJSON(body, "err_code");

                        if (code == 0) {
                            LogUtil.e("okhttp:", "isSuccess = 请求成功 数据返回正常");
                            print(body,params);
                            String result = GsonUtils.getStringFromJSON(body, "datas");
                            callBack.onOk(result);

                        } else {
                            LogUtil.e("okhttp:", "isSuccess = 请求成功 数据返回失败");
                            print(body,params);
                            // The failure text is looked up with the keys datas and error.
                            callBack.onError(code,GsonUtils.getStringFromJSON(body, "datas","error"));
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        //这里回调上传进度(该回调在主线程,可以直接更新ui)
                        LogUtil.e("okhttp", "progress=" + progress.toString());
                        // Scales fraction by 100 and truncates toward zero, e.g. 0.456 gives 45.
                        callBack.upProgress((int) (progress.fraction * 100));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Upload failures use the fixed code -1 and the exception text, not the
                        // -999 to -996 mapping in error().
                        String errorMessage = response.getException().toString();
                        LogUtil.e("okhttp", "onUpError=" + errorMessage);
                        //这里回调上传错误(该回调在主线程,可以直接更新ui)
                        callBack.onError(-1,errorMessage);

                    }
                });
    }
}
