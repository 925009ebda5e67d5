/*
 * Drives WebViewActivity and WebViewFragment in Robolectric through ShadowWebView, calling the
 * WebViewClient and WebChromeClient callbacks by hand to act out page loads. open() grants camera
 * and storage permissions, starts the activity through its own startActivity helper, captures that
 * intent and builds the activity from it. mainFrame and hostNotFound build the request and error
 * of a failed main-frame load. refreshesAfterAFailedLoad checks the error screen, which the
 * activity and the fragment share. wechatAnswers delivers a WeChat pay response to
 * WXPayEntryActivity. Tests log in first where the page URL is expected to carry the token as key.
 */
package com.zalviren.speedandroid.web.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.module.login.LoginActivityTest;
import com.zalviren.speedandroid.pay.PaySuccessActivity;
import com.zalviren.speedandroid.pay.event.WechatPayEvent;
import com.zalviren.speedandroid.web.inteface.JavaScriptInterface;
import com.zalviren.speedandroid.web.manager.MyChromeClient;
import com.zalviren.speedandroid.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static ActivityController<WebViewActivity> open(String url) {
        // Permissions are granted before the activity is built, so setup runs with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebViewActivity.startActivity(RuntimeEnvironment.getApplication(), url);
        // The intent the app itself would start is captured, so the activity is built with exactly
        // its extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static void key(Activity a, int action) {
        // One event per call; a back press needs a down event and then an up event.
        a.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    // URL with key, login info written once after the first page, title, back through history,
    // refresh, and the file chooser's results (request codes 1 and 2).
    @Test
    public void pageGetsKeyLoginInfoTitleHistoryRefreshAndChosenFiles() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        String token = UserHelper.getCurrentToken();
        String url = "http://m.mall.example/goodsDetail.html?goods_id=6";
        ActivityController<WebViewActivity> c = open(url);
        WebViewActivity a = c.get();
        WebView web = a.findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(web);
        // The URL already has a query, so the key is added with &.
        assertEquals(url + "&key=" + token, sw.getLastLoadedUrl());

        WebViewClient client = sw.getWebViewClient();
        client.onPageFinished(web, url);
        String js = sw.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.localStorage.setItem('userLoginInfo','") && js.contains(token));
        client.onPageFinished(web, url);
        // The reload count of 1 after two finishes shows only the first finish wrote the login
        // info and reloaded.
        assertEquals(1, sw.getReloadInvocations());

        WebChromeClient chrome = sw.getWebChromeClient();
        chrome.onReceivedTitle(web, "商品详情");
        // A title that looks like a URL is ignored, so the first title stays.
        chrome.onReceivedTitle(web, "http://m.mall.example/x.html");
        assertEquals("商品详情", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());

        // Two history entries let the page go back, so back calls goBack instead of finishing.
        sw.pushEntryToHistory(url);
        sw.pushEntryToHistory("http://m.mall.example/next.html");
        key(a, KeyEvent.ACTION_DOWN);
        key(a, KeyEvent.ACTION_UP);
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());

        // A failed load shows 点击刷新 instead of the page; it loads the URL again, and a good load brings the page back.
        refreshesAfterAFailedLoad(a.getWindow().getDecorView(), web, url);
        assertEquals(View.VISIBLE, a.findViewById(R.id.prograssBar).getVisibility());
        // The refresh did not use reload, since the count is still 1.
        assertEquals(1, sw.getReloadInvocations());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        Object[] got = new Object[2];
        // The Android 5 path hands back an array of Uris and the older openFileChooser path a
        // single Uri; each uses its own request code.
        chrome.onShowFileChooser(web, v -> got[0] = v, null);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5, chooser.requestCode);
        a.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, (Uri[]) got[0]);
        ((MyChromeClient) chrome).openFileChooser(v -> got[1] = v);
        chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.FILE_CHOOSER_RESULT_CODE, chooser.requestCode);
        a.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[1]);

        // This back press finishes the activity instead of going back.
        key(a, KeyEvent.ACTION_DOWN);
        key(a, KeyEvent.ACTION_UP);
        assertTrue(a.isFinishing());
        // Destroyed before a second activity is opened for the logged-out case.
        c.destroy();

        // Logged out, the page loads as it is and nothing is written.
        UserHelper.loginOut();
        WebView out = open(url).get().findViewById(R.id.webView);
        shadowOf(out).getWebViewClient().onPageFinished(out, url);
        assertEquals(url, shadowOf(out).getLastLoadedUrl());
        assertNull(shadowOf(out).getLastEvaluatedJavascript());
    }

    /** The request for the page itself, as the web view reports it. */
    private static WebResourceRequest mainFrame(String url) {
        // Dynamic implementation: getUrl returns the given URL, isForMainFrame returns true, other
        // boolean methods return false and every other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebViewActivityTest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getReturnType() == boolean.class ? m.getName().equals("isForMainFrame") : null);
    }

    private static WebResourceError hostNotFound() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }

    // The page's app.login / share / pay_order / back; Alipay's answer (the real SDK, unpaid here) in
    // a dialog; WeChat's answer through WXPayEntryActivity, heard only after a WeChat pay was started,
    // success opening PaySuccessActivity.
    @Test
    public void bridgeLogsInSharesPaysAndCloses() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        ActivityController<WebViewActivity> c = open("http://m.mall.example/orderPay.html");
        WebViewActivity a = c.get();
        // The object the page reaches as "app" is taken from the shadow, and its methods are
        // called directly as page script would call them.
        JavaScriptInterface app = (JavaScriptInterface) shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("app");

        app.login();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        app.share("好物试用", "快来免费试用", "http://upload.example/img/goods3.png", "http://m.mall.example/goodsDetail.html?goods_id=3");
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // A per-run suffix keeps order ids different between runs; the part after the comma is the
        // order number the success screen shows.
        long suffix = System.nanoTime() % 100000000L;
        app.pay_order("PA" + suffix + ",OA" + suffix);
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TestSupport.tap(sheet.findViewById(R.id.aliPay_tv));
        TestSupport.tap(sheet.findViewById(R.id.payNow_tv));
        // Waits, since the Alipay result arrives later and is shown as an alert.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "重复请求支付".equals(TestSupport.alertMessage()));

        EventBus.getDefault().post(new WechatPayEvent("ok"));
        ShadowLooper.idleMainLooper();
        // Nothing is started, because no WeChat pay had begun yet.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Cancel runs first and then OK; only the OK round starts PaySuccessActivity, which is
        // read after the loop.
        for (int errCode : new int[]{PayResp.ErrCode.ERR_USER_CANCEL, PayResp.ErrCode.ERR_OK}) {
            app.pay_order("PW" + suffix + ",OW" + suffix);
            ShadowLooper.idleMainLooper();
            sheet = ShadowDialog.getLatestDialog();
            TestSupport.tap(sheet.findViewById(R.id.wechatPay_tv));
            TestSupport.tap(sheet.findViewById(R.id.payNow_tv));
            // Waits for the SDK's sendReq log line, so the pay request has gone out before the
            // answer arrives.
            TestSupport.waitFor(() -> TestSupport.logged("MicroMsg.SDK.WXApiImplV10", "sendReq, req type = 5"));
            wechatAnswers(errCode);
        }
        // The success screen shows the pay type and the order; back closes it.
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        String texts = TestSupport.texts(done.getWindow().getDecorView());
        assertTrue(texts, texts.contains("支付方式：wechat\n订单号：OW" + suffix));
        TestSupport.tap(done.findViewById(R.id.back_iv));
        assertTrue(done.isFinishing());

        app.back();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        c.destroy();
    }

    /** WeChat hands its pay result to the app's WXPayEntryActivity through the SDK's message channel. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        // The response is written into the bundle, and the same token goes both into args and into
        // the bundle under wx_token_key.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", args.token);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send() starts an activity; its captured intent builds WXPayEntryActivity, which finishes
        // once it has handled the response.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(entry.isFinishing());
    }

    // The fragment loads its URL with the key and the key cookie, and no insecure part of a secure page;
    // a failed load offers refresh.
    @Test
    public void fragmentLoadsWithCookieAndRefreshesAfterAnError() throws Exception {
        LoginActivityTest.logIn("13900000001", "654321");
        String token = UserHelper.getCurrentToken();
        String url = "http://m.mall.example/activeList.html";
        BaseActivity host = TestSupport.host();
        WebViewFragment f = WebViewFragment.newInstance(url);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = f.getView();
        WebView web = root.findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(web);
        // This URL has no query, so the key is added with ?.
        assertEquals(url + "?key=" + token, sw.getLastLoadedUrl());
        assertEquals("key=" + token, CookieManager.getInstance().getCookie(url));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        refreshesAfterAFailedLoad(root, web, url);
    }

    /** A failed load hides the page behind 点击刷新; refresh loads the URL again and a good load brings the page back. */
    private static void refreshesAfterAFailedLoad(View root, WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Start, error, finish acts out a main-frame load that failed on host lookup.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, mainFrame(url), hostNotFound());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.refreshLayout).getVisibility());
        TestSupport.tap(root.findViewById(R.id.refresh_tv));
        // The expected URL is the bare one, so the refresh load carries no key.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A start and finish with no error in between counts as a good load.
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.refreshLayout).getVisibility());
    }
}
