/*
 * Relays a WebView's page title and load progress to the two listeners given at construction, and
 * answers a page's file input by opening a system picker limited to images. The picker path first
 * stores the WebView's callback: the single-Uri one from the openFileChooser overloads, or the
 * Uri[] one from onShowFileChooser. It then starts the chooser for a result from the activity,
 * with a request code that tells the two paths apart. The getters and setters let the code that
 * handles that result reach the stored callback.
 */
package com.zalviren.speedandroid.web.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalviren.speedandroid.web.ui.WebViewActivity;
public class MyChromeClient extends WebChromeClient {
    /**
     * This activity receives the picker's result through startActivityForResult.
     */
    private Activity mContext;
    private ReceivedTitleListener listener;
    private ProgressChangedListener onProgressChangedListener;
    /**
     * Holds the pending callback until the picker returns; a second request before then replaces
     * it.
     */
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;// 表单的数据信息
    public void setmUploadMessageForAndroid5(ValueCallback<Uri[]> mUploadMessageForAndroid5) {
        this.mUploadMessageForAndroid5 = mUploadMessageForAndroid5;
    }
    public ValueCallback<Uri[]> getmUploadMessageForAndroid5() {
        return mUploadMessageForAndroid5;
    }
    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }
    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    /**
     * 获取Title后调用
     */
    public interface ReceivedTitleListener{
        void onReceivedTitle(WebView view, String title);
    }

    public MyChromeClient(Activity context, ReceivedTitleListener listener, ProgressChangedListener onProgressChangedListener) {
        this.mContext=context;
        this.listener=listener;
        this.onProgressChangedListener=onProgressChangedListener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Both listeners must be non-null, since they are called without a check.
        listener.onReceivedTitle(view,title);
    }

    public interface ProgressChangedListener{
        void onProgressChanged(WebView view, int newProgress);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        onProgressChangedListener.onProgressChanged(view,newProgress);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooserImpl(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooserImpl(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooserImpl(uploadMsg);
    }

    // For Android 5.0+
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning true tells WebView the app will answer filePathCallback, so that callback must
        // later receive the chosen files, or null when the user cancels.
        onenFileChooseImpleForAndroid(filePathCallback);
        return true;
    }


    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), WebViewActivity.FILE_CHOOSER_RESULT_CODE);
    }

    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback){
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        // ACTION_CHOOSER wrapping EXTRA_INTENT is the long form of Intent.createChooser, and the
        // separate request code keeps this result apart from the single-Uri one.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        mContext.startActivityForResult(chooserIntent, WebViewActivity.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

}
