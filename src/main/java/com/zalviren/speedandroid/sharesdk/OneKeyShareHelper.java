/*
 * Opens the OnekeyShare platform chooser for one piece of content and reports the outcome as a
 * toast. showShare stores the caller's context in the singleton, then the share callback posts
 * codes 0, 1 or 2 to the handler, which toasts cancel, success or failure with that stored
 * context.
 */
package com.zalviren.speedandroid.sharesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalviren.speedandroid.utils.ToastUtil;

import java.util.HashMap;

public enum OneKeyShareHelper {
    INSTANCE;


    /**
     * Last context passed to showShare; each call overwrites it, so a late callback from an
     * earlier share toasts with the newest context.
     */
    Context context;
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

    public void showShare(Context context, String title, String text, String imgUrl, String linkUrl) {
        this.context = context;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // The link serves as title URL, page URL and site URL alike, and the text also serves as
        // the site name.
        oks.setTitleUrl(linkUrl);
        oks.setText(text);
        oks.setImageUrl(imgUrl);
        oks.setUrl(linkUrl);
        oks.setSite(text);
        oks.setSiteUrl(linkUrl);
        oks.setCallback(new PlatformActionListener() {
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
        });
// 启动分享GUI
        oks.show(context);
    }
}
