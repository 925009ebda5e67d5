/*
 * Single entry point for HTTP calls: post, get and upLoadFile each read NetConstants.requestModel
 * and pass their arguments on to the matching RequestModel1 to RequestModel4 singleton. That
 * singleton runs the OkGo request and reports back through the given callback. init must run first
 * so OkGo is set up with the Application. The mode is read again on every call rather than cached,
 * so a change takes effect on the next request.
 */
package com.zalviren.speedandroid.net;

import android.app.Application;

import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.net.interfaces.OnUpLoadCallBack;
import com.zalviren.speedandroid.net.request.RequestModel1;
import com.zalviren.speedandroid.net.request.RequestModel2;
import com.zalviren.speedandroid.net.request.RequestModel3;
import com.zalviren.speedandroid.net.request.RequestModel4;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.Map;

public enum NetworkManager {

    /**
     * Enum singleton: the JVM creates INSTANCE once, and the class keeps no state of its own.
     */
    INSTANCE;

    /**
     * 初始化网络操作
     */
    public void init(Application application) {
        // Call once, before post, get or upLoadFile; the request models call OkGo directly and
        // rely on this setup.
        OkGo.getInstance().init(application);
    }

    /**
     * post
     *
     * @param requestApi      接口 /index.php/home/user/login
     * @param requestParams   请求参数
     * @param onRequestCallBack  请求回调
     */
    public void post(final String requestApi, Map<String, String> requestParams, final OnRequestCallBack onRequestCallBack) {

        // Values 1 to 4 pick a model; for any other value the request is never sent and the
        // callback is never invoked.
        switch (NetConstants.requestModel) {
            case 1:
                // An empty string is passed as the OkGo tag, so every request sent through here
                // shares that same tag.
                RequestModel1.INSTANCE.post("",requestApi,requestParams,onRequestCallBack);
                break;

            case 2:
                RequestModel2.INSTANCE.post("",requestApi,requestParams,onRequestCallBack);
                break;

            case 3:
                RequestModel3.INSTANCE.post("",requestApi,requestParams,onRequestCallBack);
                break;

            case 4:
                RequestModel4.INSTANCE.post("",requestApi,requestParams,onRequestCallBack);
                break;

            default:
                break;
        }



    }

    /**
     * get
     *
     * @param requestApi      接口
     * @param requestParams   请求参数
     * @param onRequestCallBack  请求回调
     */
    public void get(final String requestApi, Map<String, String> requestParams, final OnRequestCallBack onRequestCallBack) {
        switch (NetConstants.requestModel) {
            case 1:
                RequestModel1.INSTANCE.get("",requestApi,requestParams,onRequestCallBack);
                break;

            case 2:
                RequestModel2.INSTANCE.get("",requestApi,requestParams,onRequestCallBack);
                break;

            case 3:
                RequestModel3.INSTANCE.get("",requestApi,requestParams,onRequestCallBack);
                break;

            case 4:
                RequestModel4.INSTANCE.get("",requestApi,requestParams,onRequestCallBack);
                break;

            default:
                break;
        }

    }



    /**
     * upLoadFile
     *
     * @param requestApi      接口 /index.php/home/user/login
     * @param requestKey   请求参数名
     * @param file   上传文件
     * @param onUpLoadCallBack  请求回调
     */
    public void upLoadFile(final String requestApi, final String requestKey, final File file, final OnUpLoadCallBack onUpLoadCallBack) {

        // Uploads take no tag; the same mode switch applies, and an unknown mode again drops the
        // call without invoking onUpLoadCallBack.
        switch (NetConstants.requestModel) {
            case 1:
                RequestModel1.INSTANCE.upLoadFile(requestApi,requestKey,file, onUpLoadCallBack);
                break;

            case 2:
                RequestModel2.INSTANCE.upLoadFile(requestApi,requestKey,file, onUpLoadCallBack);
                break;

            case 3:
                RequestModel3.INSTANCE.upLoadFile(requestApi,requestKey,file, onUpLoadCallBack);
                break;

            case 4:
                RequestModel4.INSTANCE.upLoadFile(requestApi,requestKey,file, onUpLoadCallBack);
                break;

            default:
                break;
        }


    }

}
