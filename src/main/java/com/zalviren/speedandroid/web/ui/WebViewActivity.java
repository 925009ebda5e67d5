/*
 * Shows a web page in a WebView and lets the page drive native screens through a JavaScript bridge
 * registered as "app". The URL comes from an intent extra. For a logged-in user the token is
 * appended as a "key" query parameter. After a page finishes loading, the user's token, type and
 * id are written once to the page's localStorage, followed by a reload. Bridge calls arrive as
 * Messages in JsInterfaceHandler, whose what code picks finishing, login, sharing or payment.
 * Payments record their type and order through payStart and end in paySuccess or payFail. WeChat
 * results arrive as an EventBus WechatPayEvent, which is accepted only while actionWechatPay is
 * set.
 */
package com.zalviren.speedandroid.web.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.base.MainApplication;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.module.mine.bean.WebUserBean;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.pay.PayHelper;
import com.zalviren.speedandroid.pay.PayListener;
import com.zalviren.speedandroid.pay.PaySuccessActivity;
import com.zalviren.speedandroid.pay.event.WechatPayEvent;
import com.zalviren.speedandroid.sharesdk.OneKeyShareHelper;
import com.zalviren.speedandroid.sharesdk.bean.ShareBean;
import com.zalviren.speedandroid.utils.DialogUtils;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.LogUtil;
import com.zalviren.speedandroid.web.inteface.JavaScriptInterface;
import com.zalviren.speedandroid.web.manager.MyChromeClient;
import com.zalviren.speedandroid.web.manager.WebViewClientUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity implements WebViewClientUtil.WebClientLoadListener, PayListener, MyChromeClient.ProgressChangedListener, MyChromeClient.ReceivedTitleListener {
    private static final String KEY_WEBURL = "KEY_WEBURL"; // url的key
    /**
     * onActivityResult uses these request codes to pick which pending file-chooser callback of
     * myChromeClient to answer: code 1 takes a single Uri, code 2 an array of Uris.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 1;  //文件选择结果码
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;  //文件选择结果码(5.0以上)
    private static final int TAKE_PHOTO_REQUEST_CODE = 1; //拍摄照片请求码
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.refresh_tv)
    TextView refreshTv;
    @BindView(R.id.prograssBar)
    ProgressBar prograssBar;
    @BindView(R.id.refreshLayout)
    LinearLayout refreshLayout;
    private String url;
    /**
     * Set the first time login info is pushed to localStorage. The push ends with a reload whose
     * own finish would otherwise push and reload again without end, so both writeData and
     * MyClicent check and set it.
     */
    private boolean isSetData;
    /**
     * Values of Message.what that JsInterfaceHandler switches on; a value with no matching case
     * there falls through and nothing happens.
     */
    public static final int BACK = 0x1fe;
    public static final int LOGIN = 0x4fe;
    public static final int SHARE = 0x3fe;
    public static final int PAY = 0x2fe;
    public static final int GO_HOME_USER = 0x5fe;

    /** 处理JS接口消息的Handler */
    private Handler jsInterfaceHandler = new JsInterfaceHandler(this, this);

    /**
     * @param url     web链接
     */
    public static void startActivity(Context context, String url) {
        // A null context is ignored and nothing starts.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets this be called with an application or other non-activity context, which
        // startActivity otherwise rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_WEBURL, url);
        context.startActivity(intent);
    }


    /**
     * Kept so onActivityResult can hand file-chooser results back to the pending callbacks this
     * client holds.
     */
    private MyChromeClient myChromeClient;
    /**
     * Set by payStart and read by paySuccess, so PaySuccessActivity opens with the payment type
     * and order of the payment just made.
     */
    private String payType;
    private String orderId;
    /**
     * Armed just before a WeChat payment is requested and cleared by the first WechatPayEvent
     * handled; an event arriving while it is clear is ignored.
     */
    private boolean actionWechatPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Paired with removeWebActivity in onDestroy.
        MainApplication.addWebActivity(this);
        // Binding must come before initWebView, which uses webView; the EventBus registration
        // pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initWebView();
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        myChromeClient = new MyChromeClient(this, this, this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 开启数据库存储
        settings.setDatabaseEnabled(true);
        // 设置数据库路径api19已经废弃,这里只针对webkit起作用
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(cacheDirPath);
        // 开启dom storage
        settings.setDomStorageEnabled(true);
        //默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //支持缩放
        settings.setSupportZoom(true);
        //设置内置的缩放控件
        settings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        //应用缓存
        settings.setAppCacheEnabled(true);
        //获取焦点
        webView.requestFocus();
        webView.setWebChromeClient(myChromeClient);
        // Page scripts reach the bridge through the global name app; the bridge is given
        // jsInterfaceHandler, so the actions it triggers run through handleMessage on the main
        // thread.
        webView.addJavascriptInterface(new JavaScriptInterface(jsInterfaceHandler), "app");
        webView.setWebViewClient(new MyClicent());
        // The extra must be present: for a logged-in user loadUrl calls url.contains, which throws
        // on null.
        url = getIntent().getStringExtra(KEY_WEBURL);
        loadUrl();
        // Requests camera and storage access under request code 100; loading has already started
        // and does not wait for the answer.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * Turns bridge Messages into native actions. It returns early when the weak reference to the
     * activity yields null, and uses the stored activity as the context for new screens and as the
     * payListener for payment callbacks.
     */
    private static class JsInterfaceHandler extends Handler {
        private WeakReference<Activity> weakRefActivity;
        private WebViewActivity context;
        private PayListener payListener;

        public JsInterfaceHandler(WebViewActivity context, PayListener payListener) {
            this.context = context;
            this.payListener = payListener;
            this.weakRefActivity = new WeakReference<Activity>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            Activity activity = weakRefActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case BACK:
                    activity.finish();
                    break;
                case LOGIN:
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    break;
                case SHARE:
                    // SHARE expects msg.obj to be a ShareBean; its title, text, image URL and link
                    // URL are passed straight to the share helper.
                    ShareBean shareBean = (ShareBean) msg.obj;
                    OneKeyShareHelper.INSTANCE.showShare(context, shareBean.getTitle(), shareBean.getText(), shareBean.getImageUrl(), shareBean.getLinkUrl());
                    break;
                case PAY:
                    // PAY expects msg.obj to be "payNo,orderId": "P1,O9" gives payNo P1 and
                    // orderId O9. Parts after the second are ignored, and a string with no comma
                    // throws ArrayIndexOutOfBoundsException.
                    String msgStr = (String) msg.obj;
                    String[] split = msgStr.split(",");
                    String payNo = split[0];
                    String orderId = split[1];
                    // The chosen type picks which request runs; any other choice does nothing.
                    PayHelper.showPayTypeDialog(context, false, payType -> {
                        if (payType == PayHelper.ALI_PAY) {
                            aLiPay(payNo, orderId);
                        } else if (payType == PayHelper.WECHAT_PAY) {
                            // The flag is armed before the request, so the WechatPayEvent
                            // reporting the result is not dropped.
                            context.actionWechatPay();
                            wechatPay(payNo, orderId);
                        }
                    });
                    break;
            }
        }

        /**
         * 微信支付
         */
        private void wechatPay(String payNo, String orderId) {
            // payStart runs first, so the progress indicator and the recorded type and order are
            // in place before the network call. The server reply is passed whole to
            // PayHelper.weChatPay, and a request error ends in payFail with the server's message.
            Map<String, String> map = new HashMap<>();
            map.put("pay_sn", payNo);// 支付单号
            payListener.payStart("wechat",orderId);
            NetworkManager.INSTANCE.post("https://www.store.example", map, new OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    PayHelper.INSTANCE.weChatPay(context, response, payListener);
                }

                @Override
                public void onError(int code, String message) {
                    payListener.payFail("wechat", message);
                }
            });
        }

        /**
         * 支付宝支付
         */
        private void aLiPay(String payNo, String orderId) {
            Map<String, String> map = new HashMap<>();
            map.put("pay_sn", payNo);// 支付单号
            payListener.payStart("alipay",orderId);
            NetworkManager.INSTANCE.post("https://www.store.example", map, new OnRequestCallBack() {
                @Override
                public void onOk(String response) {
                    // Unlike the WeChat flow, only the signStr field of the JSON reply is passed
                    // on to PayHelper.aliPay.
                    PayHelper.INSTANCE.aliPay(context, GsonUtils.getStringFromJSON(response, "signStr"), payListener);
                }

                @Override
                public void onError(int code, String message) {
                    payListener.payFail("alipay", message);
                }
            });
        }
    }

    private void loadUrl() {
        String loadUrl;
        // Adds the login token as a key parameter, choosing & or ? by whether url already has a
        // query: "page" becomes "page?key=T" and "page?id=3" becomes "page?id=3&key=T". Logged-out
        // users get url unchanged.
        if (UserHelper.isLogin()) {
            if (url.contains("?")) {
                loadUrl = url + "&key=" + UserHelper.getCurrentToken();
            } else {
                loadUrl = url + "?key=" + UserHelper.getCurrentToken();
            }
        } else {
            loadUrl = url;
        }
        webView.loadUrl(loadUrl);
        // Logs url without the appended token.
        LogUtil.e("webdev", "网页请求地址：" + url);
    }

    @Override
    public void onDestroy() {
        // The EventBus unregister matches the register in onCreate; the WebView is destroyed last,
        // after removeWebActivity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MainApplication.removeWebActivity(this);
        webView.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // result is null when the picker was cancelled, returned no intent or returned a non-OK
        // code.
        Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE:
                // With no pending callback there is nothing to answer, so the result is dropped.
                if (null == myChromeClient.getmUploadMessage()) {
                    return;
                }
                myChromeClient.getmUploadMessage().onReceiveValue(result);
                myChromeClient.setmUploadMessage(null);
                break;
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                if (null == myChromeClient.getmUploadMessageForAndroid5()) {
                    return;
                }
                // A cancelled pick still gets a reply, an empty array, so the page receives an
                // empty selection rather than nothing.
                if (result != null) {
                    myChromeClient.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{result});
                } else {
                    myChromeClient.getmUploadMessageForAndroid5().onReceiveValue(new Uri[]{});
                }
                // Clearing the callback means a later result with this code finds none and is
                // dropped.
                myChromeClient.setmUploadMessageForAndroid5(null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; requiring repeat count 0 keeps a held key from
        // skipping several pages. With no history the default back handling runs.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds the one-time localStorage push to WebViewClientUtil's page-finished handling on API 19
     * and later. It shares isSetData with writeData, so whichever runs first does the push.
     */
    class MyClicent extends WebViewClientUtil {
        MyClicent() {
            super(WebViewActivity.this, WebViewActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isSetData && UserHelper.isLogin()) {
                    isSetData = true;
                    WebUserBean userBean = new WebUserBean();
                    userBean.setToken(UserHelper.getCurrentToken());
                    userBean.setType(UserHelper.getUser().getUser().getType());
                    userBean.setUid(UserHelper.getUser().getUser().getUser_id());
                    String str = GsonUtils.serializedToJson(userBean);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The JSON is placed between single quotes under the key userLoginInfo;
                        // the reload then starts the page over with that value already stored.
                        webView.evaluateJavascript("window.localStorage.setItem('userLoginInfo','" + str + "');", null);
                        webView.reload();
                    } else
                        webView.loadUrl("javascript:localStorage.setItem('userLoginInfo','" + str + "');");
                }
            }
        }
    }

    /**
     * 支付开始回调
     */
    @Override
    public void payStart(String payType, String orderId) {
        // Records type and order for paySuccess and shows the progress indicator, which payCancel,
        // paySuccess and payFail each hide.
        this.payType = payType;
        this.orderId = orderId;
        showProgress(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WechatPayEvent event) {
        // Events arriving while the flag is clear are ignored. Clearing it before dispatch means
        // only the first event after each arming is handled.
        if (!actionWechatPay) {
            return;
        }
        actionWechatPay = false;
        LogUtil.e("webdev", "微信支付消息：" + event.getPayStatus());
        // Status strings map to outcomes: "ok" goes to paySuccess, and "error" and "cancel" go to
        // payFail with different messages. Any other string is only logged.
        switch (event.getPayStatus()) {
            case "ok":
                paySuccess("wechat");
                break;
            case "error":
                payFail("wechat", "支付失败，请重新支付");
                break;
            case "cancel":
                payFail("wechat", "支付取消");
                break;
        }
    }

    /**
     * Arms the WechatPayEvent gate; JsInterfaceHandler calls it before starting a WeChat request.
     */
    public void actionWechatPay() {
        actionWechatPay = true;
    }

    /**
     * 支付取消回调
     */
    @Override
    public void payCancel(String type) {
        hideProgress();
        DialogUtils.showHitDialog(mContext, "支付提示", "支付取消");
    }

    /**
     * 支付成功
     */
    @Override
    public void paySuccess(String type) {
        hideProgress();
        // Uses the payType and orderId recorded by payStart rather than the type argument.
        PaySuccessActivity.startActivity(this, payType, orderId);
    }

    /**
     * 支付失败
     */
    @Override
    public void payFail(String type, String desc) {
        hideProgress();
        DialogUtils.showHitDialog(mContext, "支付提示", desc);
    }

    @Override
    public void loadFinished(String currentUrl, boolean error) {
        // On error the refresh layout replaces the WebView and the progress bar is hidden;
        // writeData runs after either branch.
        if (error) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshTv.setVisibility(View.VISIBLE);
            prograssBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        writeData();

    }

    /**
     * Pushes the logged-in user's token, type and id as JSON into localStorage under
     * userLoginInfo, once per activity through isSetData. On API 19 and later it evaluates the
     * script and reloads; below that it runs the script through a javascript: URL with no reload.
     */
    public void writeData() {
        if (!isSetData && UserHelper.isLogin()) {
            isSetData = true;
            WebUserBean userBean = new WebUserBean();
            userBean.setToken(UserHelper.getCurrentToken());
            userBean.setType(UserHelper.getUser().getUser().getType());
            userBean.setUid(UserHelper.getUser().getUser().getUser_id());
            String str = GsonUtils.serializedToJson(userBean);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("window.localStorage.setItem('userLoginInfo','" + str + "');", null);
                webView.reload();
            } else {
                webView.loadUrl("javascript:localStorage.setItem('userLoginInfo','" + str + "');");
            }
        }
    }

    @OnClick({R.id.refresh_tv, R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.refresh_tv:
                // Retries with url as stored, so the key parameter that loadUrl adds is not
                // included.
                webView.loadUrl(url);
                refreshTv.setVisibility(View.GONE);
                prograssBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles that look like an address (containing http, .com or .cn) or that contain the
        // Chinese text for a page that cannot be opened are skipped, so the header keeps its
        // previous text.
        if (title.contains("http") || title.contains("网页无法打开") || title.contains(".com") || title.contains(".cn"))
            return;
        titleTv.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

}
