/*
 * Each method marked @JavascriptInterface can be called from a WebView page. It packs the request
 * into a Message tagged with a WebViewActivity code and sends it to the handler from the
 * constructor, which moves the work from WebView's background thread to the handler's thread.
 */
package com.zalviren.speedandroid.web.inteface;

import android.os.Message;

import com.zalviren.speedandroid.sharesdk.bean.ShareBean;
import com.zalviren.speedandroid.utils.LogUtil;
import com.zalviren.speedandroid.web.ui.WebViewActivity;

public class JavaScriptInterface {
    private android.os.Handler handler;


    public JavaScriptInterface(android.os.Handler handler) {
        this.handler=handler;
    }

    @android.webkit.JavascriptInterface
    public void back(){
        Message msg = new Message();
        msg.what = WebViewActivity.BACK;
        handler.sendMessage(msg);
    }
    @android.webkit.JavascriptInterface
    public void pay_order(String url){
        Message msg = new Message();
        msg.what = WebViewActivity.PAY;
        msg.obj=url;
        handler.sendMessage(msg);
    }

    @android.webkit.JavascriptInterface
    public void share(String title,String content,String imgUrl,String url){
        Message msg = new Message();
        msg.what = WebViewActivity.SHARE;
        // The ShareBean receives url before imgUrl, the reverse of the JavaScript parameter order.
        msg.obj=new ShareBean(title, content, url, imgUrl) ;
        handler.sendMessage(msg);
    }

    @android.webkit.JavascriptInterface
    public void login(){
        LogUtil.e("devlog","H5吊起登录");
        Message msg = new Message();
        msg.what = WebViewActivity.LOGIN;
        handler.sendMessage(msg);
    }
}
