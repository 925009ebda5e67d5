/*
 * Shared base for the app's screens: it hands each instance to MainApplication.addActivity in
 * onCreate and to removeActivity in onDestroy, and it offers toasts, hint dialogs, class-based
 * activity starts and a loading dialog. The loading dialog is built on the first showProgress and
 * reused after that. Its indicator animation starts when the dialog is shown and is stopped by the
 * dismiss listener, so hideProgress only has to dismiss. A single main-looper Handler drives the
 * resend countdown. onDestroy clears that handler and dismisses a showing dialog before
 * unregistering, so neither outlives the activity.
 */
package com.zalviren.speedandroid.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.speedandroid.base.aviLoading.Indicator;
import com.zalviren.speedandroid.base.aviLoading.indicators.LineScalePulseOutIndicator;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.utils.ToastUtil;
import com.zalviren.speedandroid.utils.UIUtil;

public class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate and null until then.
     */
    protected Activity mContext;
    /**
     * Built only by createProgressDialog, which creates progressTv and indicator in the same call,
     * so all three are either null or set together.
     */
    private Dialog progressDialog;
    private TextView progressTv;
    private Indicator indicator;
    /**
     * Bound to the main looper, so countdown ticks after the first one run on the UI thread
     * whichever thread started the countdown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        MainApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks, so none of them touches a view after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Dismissing here avoids a leaked window when the activity dies while the loader is up.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        MainApplication.removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showProgress() {
        showProgress("", false);
    }

    public void showProgress(boolean cancelable) {
        showProgress("", cancelable);
    }

    public void showProgress(String msg) {
        showProgress(msg, false);
    }

    /**
     * 显示加载框（任意线程可调用），已显示时只更新文字
     */
    public void showProgress(final String msg, final boolean cancelable) {
        // Posted to the UI thread, so callers may be on any thread; when the caller is already on
        // the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can no longer show a dialog, so the request is dropped.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    createProgressDialog();
                }
                progressTv.setText(msg);
                // An empty message hides the caption, so showProgress() shows only the animation.
                progressTv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
                progressDialog.setCancelable(cancelable);
                // A second call while the dialog is visible only updates the text and the
                // cancelable flag, so the indicator is not restarted.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                    indicator.start();
                }
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers hideProgress being called before any showProgress. The
                // dismiss listener stops the indicator.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a vertical, centred panel with 16dp padding, a minimum width of 100dp and a rounded,
     * translucent black background. It holds the bar indicator in a 45x36dp ImageView and a white
     * 14sp caption, inside a title-less dialog whose window background is transparent, so only the
     * rounded panel shows.
     */
    private void createProgressDialog() {
        int padding = UIUtil.dp2px(this, 16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(UIUtil.dp2px(this, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(UIUtil.dp2px(this, 8));
        content.setBackground(background);

        indicator = new LineScalePulseOutIndicator();
        ImageView indicatorIv = new ImageView(this);
        indicatorIv.setImageDrawable(indicator);
        content.addView(indicatorIv, new LinearLayout.LayoutParams(UIUtil.dp2px(this, 45), UIUtil.dp2px(this, 36)));

        progressTv = new TextView(this);
        progressTv.setTextColor(Color.WHITE);
        progressTv.setTextSize(14);
        progressTv.setPadding(0, padding / 2, 0, 0);
        content.addView(progressTv);

        progressDialog = new Dialog(this);
        // The window feature has to be requested before setContentView, or the framework throws.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(content);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stopping the indicator on dismiss covers hideProgress, a back-press cancel and onDestroy
        // alike, since each of them ends in a dismiss.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                indicator.stop();
            }
        });
    }

    public void showHintDialog(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 登录失效提示，确定后进入登录页
     */
    public void showTokenInvalidHintDialog() {
        // The dialog is not cancelable, so the user can leave it only through the button. The
        // button opens LoginActivity but does not finish this activity.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("登录已过期，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(LoginActivity.class);
                    }
                })
                .show();
    }

    /**
     * 倒计时 seconds 秒：期间按钮不可点并显示剩余秒数，结束后恢复原文字
     */
    public void countDownReSend(final TextView view, final long seconds) {
        // Kept so the button gets its label back when the countdown ends.
        final CharSequence originalText = view.getText();
        view.setEnabled(false);
        // The first run happens at once on the calling thread, and later ticks come from handler
        // one second apart. remaining is decremented before it is shown, so seconds = 60 shows 59s
        // at once, counts down to 1s, and restores the label about 59 seconds later. With seconds
        // <= 1 the label is restored immediately.
        new Runnable() {
            long remaining = seconds;

            @Override
            public void run() {
                remaining--;
                if (remaining > 0) {
                    view.setText(remaining + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    view.setText(originalText);
                    view.setEnabled(true);
                }
            }
        }.run();
    }

    /**
     * Overload that takes only the target class; the intent carries no extras.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
