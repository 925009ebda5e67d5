/*
 * Binds the fragment's views from its inflated layout and wires the refresh text's click, then
 * undoes both in unbind. The constructor looks up each required view by id and writes it into the
 * fragment's fields. The refresh view is also kept here, so unbind can detach its listener after
 * the fragment's fields are cleared. unbind works once: a second call finds target null and
 * throws.
 */
package com.zalviren.speedandroid.web.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View viewRefreshTv;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.refresh_tv, "field 'refreshTv' and method 'onViewClicked'");
    target.refreshTv = Utils.castView(view, R.id.refresh_tv, "field 'refreshTv'", TextView.class);
    viewRefreshTv = view;
    // ButterKnife's debounce flag is shared by all such listeners: after one click, further clicks
    // are ignored until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.prograssBar = Utils.findRequiredViewAsType(source, R.id.prograssBar, "field 'prograssBar'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refreshTv = null;
    target.prograssBar = null;
    target.refreshLayout = null;

    // The listener reaches the fragment through target; once the fields are nulled, viewRefreshTv
    // is the only reference left to that view, so the listener is removed through it.
    viewRefreshTv.setOnClickListener(null);
    viewRefreshTv = null;
  }
}
