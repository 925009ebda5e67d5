/*
 * Shows a web page inside a fragment, loading it with the token in the query and showing an
 * error/refresh layout the same way WebViewActivity does, but without that activity's payment,
 * sharing or localStorage handling. newInstance stores the URL as the "url" argument. initView
 * reads it, configures the WebView, and for a logged-in user sets a "key" cookie for that URL
 * before loading. View fields are bound in onCreateView and released through unbinder in
 * onDestroyView.
 */
package com.zalviren.speedandroid.web.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseFragment;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.utils.LogUtil;
import com.zalviren.speedandroid.web.inteface.JavaScriptInterface;
import com.zalviren.speedandroid.web.manager.WebViewClientUtil;

import java.lang.ref.WeakReference;

public class WebViewFragment extends BaseFragment implements WebViewClientUtil.WebClientLoadListener {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.refresh_tv)
    TextView refreshTv;
    @BindView(R.id.prograssBar)
    ProgressBar prograssBar;
    @BindView(R.id.refreshLayout)
    LinearLayout refreshLayout;
    Unbinder unbinder;
    private String url;
    /** 处理JS接口消息的Handler */
    private Handler jsInterfaceHandler;

    /**
     * Arguments are restored with the fragment after re-creation, so the URL survives where a
     * constructor parameter would not.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * 界面初始化
     */
    @Override
    protected void initView() {
        // Requires creation through newInstance: without arguments getArguments returns null and
        // this line throws.
        url = getArguments().getString("url");
        webView.getSettings().setJavaScriptEnabled(true);
        jsInterfaceHandler = new JsInterfaceHandler(getActivity());
        webView.addJavascriptInterface(new JavaScriptInterface(jsInterfaceHandler), "app");
        webView.setWebViewClient(new WebViewClientUtil(getActivity(), this));
        webView.getSettings().setLoadWithOverviewMode(true);
        // Unlike the activity, caching is off, so each load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTPS pages may not load HTTP resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (UserHelper.isLogin()) {
            // The cookie is set before loadUrl so the first request already carries it.
            syncCookie(getActivityContext(), url);
        }
        loadUrl();
    }

    /**
     * Same query building as the activity: "page" becomes "page?key=T" and "page?id=3" becomes
     * "page?id=3&key=T" for a logged-in user.
     */
    private void loadUrl() {
        String loadUrl;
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
        LogUtil.e("webdev", "WebViewFragment网页请求地址：" + url);
    }

    /**
     * Returns early from handleMessage when the weakly held activity is gone.
     */
    private static class JsInterfaceHandler extends Handler {
        private WeakReference<Activity> weakRefActivity;
        private Activity context;

        public JsInterfaceHandler(Activity context) {
            this.context = context;
            this.weakRefActivity = new WeakReference<Activity>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            Activity activity = weakRefActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

            }
        }
    }

    /**
     * 把登录token写入该url的cookie
     */
    private void syncCookie(Context context, String url) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();//移除旧的
            cookieManager.setCookie(url, "key=" + UserHelper.getCurrentToken());
            // Reading the cookie back only decides whether success is logged.
            String newCookie = cookieManager.getCookie(url);
            if (newCookie != null) {
                LogUtil.d("webdev", "设置Cookie url=" + url);
            }
        } catch (Exception e) {
            LogUtil.e("Webdev: webView.syncCookie failed", e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept for onDestroyView, which releases the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void loadFinished(String currentUrl, boolean error) {
        // On error the refresh layout replaces the WebView and the progress bar is hidden; on
        // success the WebView is shown again.
        if (error) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshTv.setVisibility(View.VISIBLE);
            prograssBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.refresh_tv)
    public void onViewClicked() {
        // Retries with url as stored, without the key parameter; the cookie set in initView is not
        // set again here.
        webView.loadUrl(url);
        refreshTv.setVisibility(View.GONE);
        prograssBar.setVisibility(View.VISIBLE);
    }
}
