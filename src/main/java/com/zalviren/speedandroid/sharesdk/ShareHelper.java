/*
 * Shares a ShareBean as a web page to one of four ShareSDK platforms without a chooser UI. Each
 * platform has a two-argument form that supplies the inner ShareListener and a three-argument form
 * that takes any listener; every one stores the context and bean in the enum singleton, builds
 * ShareParams and calls share. ShareListener turns cancel, complete and error into handler codes
 * 0, 1 and 2, and the handler toasts them with the stored context, so only the most recent call's
 * context is used.
 */
package com.zalviren.speedandroid.sharesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalviren.speedandroid.sharesdk.bean.ShareBean;
import com.zalviren.speedandroid.utils.ToastUtil;

import java.util.HashMap;

public enum ShareHelper {
    INSTANCE;

    /**
     * Bean of the latest call; it is replaced, even with null, before the null check runs.
     */
    private ShareBean shareBean;
    private Context context;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(context, "分享取消");
                    break;
                case 1:
                    ToastUtil.showToast(context, "分享成功");
                    break;
                case 2:
                    ToastUtil.showToast(context, "分享失败，请检查分享内容");
                    break;
            }
        }
    };

    public void shareToWeChat(Context context, ShareBean shareBean){
        // A fresh ShareListener per call routes the result into the handler so it ends up as a
        // toast.
        shareToWeChat(context,shareBean,new ShareListener());
    }
    
    public void shareToWeChat(Context context, ShareBean shareBean, PlatformActionListener listener) {
        // Context and bean are stored before the null check, so a null bean still replaces the
        // context that later toasts use.
        this.context = context;
        this.shareBean = shareBean;
        // A null bean returns quietly: no share starts and no listener is called.
        if(shareBean == null)
            return;
        // 1. 图文分享
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(this.shareBean.getText());
        sp.setUrl(this.shareBean.getLinkUrl());
        sp.setTitle(this.shareBean.getTitle());
        sp.setImageUrl(this.shareBean.getImageUrl());
        // WeChat gets the text both as body and as comment, and the link as page URL.
        sp.setComment(this.shareBean.getText());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(listener);
        wechat.share(sp);
    }

    public void shareToWeChatMoments(Context context, ShareBean shareBean){
        shareToWeChatMoments(context,shareBean,new ShareListener());
    }

    public void shareToWeChatMoments(Context context, ShareBean shareBean, PlatformActionListener listener) {
        this.context = context;
        this.shareBean = shareBean;
        // 分享到微信朋友圈
        if(shareBean == null)
            return;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setText(this.shareBean.getText());
        sp.setUrl(this.shareBean.getLinkUrl());
        sp.setImageUrl(this.shareBean.getImageUrl());
        sp.setTitle(this.shareBean.getTitle());
        sp.setComment(this.shareBean.getText());
        Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
        circle.setPlatformActionListener(listener);
        circle.share(sp);
    }

    public void shareToQQ(Context context, ShareBean shareBean){
        shareToQQ(context,shareBean,new ShareListener());
    }

    public void shareToQQ(Context context, ShareBean shareBean, PlatformActionListener listener) {
        this.context = context;
        this.shareBean = shareBean;
        if(shareBean == null)
            return;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // QQ takes the link only as the title hyperlink; no page URL or comment is set, unlike the
        // WeChat variants.
        sp.setTitleUrl(this.shareBean.getLinkUrl()); // 标题的超链接
        sp.setTitle(this.shareBean.getTitle());
        sp.setText(this.shareBean.getText());
        sp.setImageUrl(this.shareBean.getImageUrl());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(listener);
        qq.share(sp);
    }

    public void shareToQZone(Context context, ShareBean shareBean){
        shareToQZone(context,shareBean,new ShareListener());
    }
    
    public void shareToQZone(Context context, ShareBean shareBean, PlatformActionListener listener) {
        this.context = context;
        this.shareBean = shareBean;
        if(shareBean == null)
            return;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitleUrl(this.shareBean.getLinkUrl()); // 标题的超链接
        sp.setTitle(this.shareBean.getTitle());
        sp.setText(this.shareBean.getText());
        sp.setImageUrl(this.shareBean.getImageUrl());
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(listener);
        qzone.share(sp);
    }

    /**
     * Non-static inner class, so it can reach the enum's handler; it only posts message codes and
     * leaves the toast to the handler's thread.
     */
    class ShareListener implements PlatformActionListener {

        public ShareListener() {}

        @Override
        public void onCancel(Platform arg0, int arg1) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            handler.sendEmptyMessage(1);
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            handler.sendEmptyMessage(2);
        }
    }
}
