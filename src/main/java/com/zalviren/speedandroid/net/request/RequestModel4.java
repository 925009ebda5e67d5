/*
 * Sends GET, POST and multipart upload requests through OkGo for an API whose replies carry code
 * and datas, turning each reply into one onOk or onError call. post and get add the login token
 * under key, plus client, to the caller's map. They then route the body to success or the
 * exception text to error, and both log the parameters with key removed by hideToken. success
 * treats code 200 as success and passes datas on. A datas error text of "请登录" shows the login hint
 * but does not log the user out.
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
 * 接口网络请求，日志中标记为 Mode1（结果字段 code / datas）
 */

public enum RequestModel4 {

    /**
     * The single enum constant is the shared instance; with no fields, calls share no state here.
     */
    INSTANCE;



    /**
     * 普通post请求
     */
    public void post(Object tag, final String api, final Map<String, String> params,final OnRequestCallBack callBack) {

       //每个接口都公共的请求参数key，client
        if (UserHelper.isLogin())
            params.put("key",UserHelper.getCurrentToken());
        // The caller's map is modified in place, so it must be mutable, and a reused map keeps key
        // and client for later calls.
        params.put("client", "android");


        // tag lets requests be cancelled as a group; params is captured so success or error can
        // log it.
        OkGo.<String>post(api)
                .tag(tag)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Any delivered body goes to success, which checks code, so this method
                        // alone does not mean the API call succeeded.
                        success(response.body(),api,callBack,params,"post");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The exception's toString text, class name plus message, is what error
                        // matches against.
                        error(response.getException().toString(),api,params,callBack,"post");
                    }
                });
    }

    /**
     * 获取数据请求  这里的tag 相当于request的唯一标识，可通过tag取消当前的请求
     */
    public void get(Object tag,final String api, final Map<String, String> params,final OnRequestCallBack callBack) {
        //每个接口公有的key和client
        if (UserHelper.isLogin())
            params.put("key",UserHelper.getCurrentToken());
        // As in post, the shared fields go straight into the caller's map.
        params.put("client", "android");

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
            // Checks run in order and the first match wins, e.g. a text containing both "Failed to
            // connect" and "timeout" gives -998.
            back.onError(-999,"网络连接失败，请检查您的网络");
        }else if (errorMessage.contains("Failed to connect") || errorMessage.contains("failed to connect")){
            // Both capitalisations are tested because contains is case-sensitive.
            back.onError(-998,"服务器连接失败，请稍后再试或联系客服");
        }else if (errorMessage.contains("timed out") || errorMessage.contains("timeout")){
            back.onError(-997,"请求超时,请重试");
        }else {
            // Unmatched text is passed through unchanged under -996.
            back.onError(-996,errorMessage);
        }

        // The callback runs before logging, so an exception from it would skip these lines.
        LogUtil.e("okhttp:", "*---------------------------------------------------------------------------*");
        LogUtil.e("okhttp:", "requestUrl("+ mode +"-mode1)= " + api);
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
        LogUtil.e("okhttp:", "requestUrl("+ mode +"-mode1)= " + api);
        // A null body is reported as -1000 without parsing.
        if (body == null) {
            LogUtil.e("okhttp:", "isSuccess = true 数据返回失败");
            print(body,params);
            back.onError(-1000, "数据返回空");
        } else {
            print(body,params);

            // Success here is code 200, not 0, and the payload comes from datas.
            int code = GsonUtils.getIntFromJSON(body, "code");

            if (code == 200) {
                LogUtil.e("okhttp:", "isSuccess = true 数据返回正常");
                back.onOk(GsonUtils.getStringFromJSON(body, "datas"));
            } else {
                // The failure text is looked up with the keys datas and error.
                String message = GsonUtils.getStringFromJSON(body, "datas","error");
                // The exact text "请登录" shows the invalid-login hint and returns that text, without
                // logging the user out.
                if ("请登录".equals(message)){
                    MainApplication.showTokenInvalidHint();
                    back.onError(code, "请登录");

                }else {
                    // When isValidate rejects the message, it is still passed on after the prefix
                    // "数据返回异常:".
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
        LogUtil.e("okhttp:", "*----------------------------------------------------------------------------*");

    }


    /**
     * 日志用的参数副本，不含登录凭证
     */
    private Map<String, String> hideToken(Map<String, String> params) {
        // Works on a copy so removing key leaves the request's own map untouched.
        Map<String, String> copy = new HashMap<>(params);
        copy.remove("key");
        return copy;
    }


    /**
     * 上传单张图片
     */
    public void upLoadFile(final String api, final String key, File file, final OnUpLoadCallBack callBack) {

        final Map<String, String> params = new HashMap<>();
        // The token is added here without checking isLogin, unlike post and get.
        params.put("key",UserHelper.getCurrentToken());
        params.put("client", "android");

        // Multipart form with the shared fields as text parts and the file under the field name
        // key.
        OkGo.<String>post(api)
                .isMultipart(true)
                .params(params)
                .params(key, file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // The reply is parsed here instead of in success, so the "请登录" hint does
                        // not apply to uploads.
                        int code = GsonUtils.getIntFromJSON(body, "code");

                        if (code == 200) {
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
                        LogUtil.e("uploader", "progress=" + progress.toString());
                        // Scales fraction by 100 and truncates, e.g. 0.999 gives 99.
                        callBack.upProgress((int) (progress.fraction * 100));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures use the fixed code -1 and the exception text, not the -999 to
                        // -996 mapping in error().
                        String errorMessage = response.getException().toString();
                        LogUtil.e("uploader", "onUpError=" + errorMessage);
                        //这里回调上传错误(该回调在主线程,可以直接更新ui)
                        callBack.onError(-1,errorMessage);

                    }
                });
    }
}
