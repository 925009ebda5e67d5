/*
 * Reports each finished page load to the listener with the page title and whether an error arrived
 * since that page started. isError is cleared in onPageStarted, set in onReceivedError and read in
 * onPageFinished.
 */
package com.zalviren.speedandroid.web.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientUtil extends WebViewClient {
    Activity activity;
    final private WebClientLoadListener loadListener;

    public WebViewClientUtil(Activity activity, WebClientLoadListener loadListener) {
        this.activity = activity;
        this.loadListener = loadListener;
    }
    public interface WebClientLoadListener{
        void loadFinished(String title, boolean isError);
    }

    /**
     * onReceivedError with a WebResourceRequest also fires for failed subresources such as images,
     * so any one of those marks the whole load as errored.
     */
    private boolean isError;

    private void callPhone(String phone){
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isError=false;
    }
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        isError=true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title=view.getTitle();
        loadListener.loadFinished(title,isError);
    }
}
