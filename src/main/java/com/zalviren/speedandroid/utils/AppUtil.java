/*
 * Opens a goods detail page inside WebViewActivity for a given goods id.
 */
package com.zalviren.speedandroid.utils;

import android.app.Activity;

import com.zalviren.speedandroid.net.WebApis;
import com.zalviren.speedandroid.web.ui.WebViewActivity;

public class AppUtil {

    /**
     * 打开商品详情页
     */
    public static void jump(Activity activity, String goodsId) {
        // Example: goods id 42 opens serverHead + "/goodsDetail.html?goods_id=42".
        WebViewActivity.startActivity(activity, WebApis.serverHead + "/goodsDetail.html?goods_id=" + goodsId);
    }
}
