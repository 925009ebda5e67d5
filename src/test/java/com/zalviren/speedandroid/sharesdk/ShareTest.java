/*
 * Checks ShareHelper's four share calls and OneKeyShareHelper's sheet in Robolectric. In the first
 * test a listener records each platform's name with the url and titleUrl entries from its result
 * map; the later calls pass no listener, and the toast shows the result. In the second test an
 * item of the latest alert dialog is clicked. Every check idles the main looper first, so the
 * share callbacks have run before results are read.
 */
package com.zalviren.speedandroid.sharesdk;

import android.app.Activity;

import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.sharesdk.bean.ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String LINK = "http://m.mall.example/goodsDetail.html?goods_id=3";

    // Each target shares to its platform, WeChat's with the link as url, QQ's as titleUrl; the
    // default listener toasts success, and failure for content the platform refuses.
    @Test
    public void fourTargetsShareTheLinkAndToastTheResult() {
        Activity a = TestSupport.host();
        // LINK is the third constructor argument, and the callbacks report it back as url or
        // titleUrl.
        ShareBean bean = new ShareBean("好物试用", "快来免费试用", LINK, "http://upload.example/img/goods3.png");
        final StringBuilder shared = new StringBuilder();
        PlatformActionListener listener = new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // A key missing from the result map is appended as null, which tells WeChat's url
                // apart from QQ's titleUrl.
                shared.append(p.getName()).append(' ').append(res.get("url")).append(' ').append(res.get("titleUrl")).append(';');
            }

            public void onError(Platform p, int action, Throwable t) {
                shared.append("error;");
            }

            public void onCancel(Platform p, int action) {
            }
        };
        ShareHelper.INSTANCE.shareToWeChat(a, bean, listener);
        ShareHelper.INSTANCE.shareToWeChatMoments(a, bean, listener);
        ShareHelper.INSTANCE.shareToQQ(a, bean, listener);
        ShareHelper.INSTANCE.shareToQZone(a, bean, listener);
        ShadowLooper.idleMainLooper();
        // %1$s puts LINK in all four places.
        assertEquals(String.format("Wechat %1$s null;WechatMoments %1$s null;QQ null %1$s;QZone null %1$s;", LINK), shared.toString());

        ShareHelper.INSTANCE.shareToQZone(a, bean);
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // An empty first argument and a null image give the failure toast.
        ShareHelper.INSTANCE.shareToWeChat(a, new ShareBean("", "快来免费试用", LINK, null));
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败，请检查分享内容", ShadowToast.getTextOfLatestToast());
    }

    // The one-key share sheet lists the platforms; the one picked shares and the result is toasted.
    @Test
    public void oneKeyShareSheetSharesToThePickedPlatform() {
        Activity a = TestSupport.host();
        OneKeyShareHelper.INSTANCE.showShare(a, "好物试用", "快来免费试用", "http://upload.example/img/goods3.png", LINK);
        // Item 1 shares with full content and succeeds; item 3 below gets a null title and null
        // image and fails.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        OneKeyShareHelper.INSTANCE.showShare(a, null, "快来免费试用", null, LINK);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败，请检查分享内容", ShadowToast.getTextOfLatestToast());
    }
}
