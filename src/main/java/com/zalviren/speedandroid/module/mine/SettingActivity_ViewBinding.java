/*
 * Connects the settings screen's layout to its activity. The constructor looks up required views
 * by id and assigns five of them to the activity's fields. It also attaches a debouncing click
 * listener to seven views, and each listener forwards the click to the activity's single
 * onViewClicked handler. unbind undoes all of this: it clears those fields and detaches the
 * listeners, so it must run after construction and only once.
 */
package com.zalviren.speedandroid.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which also marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * These seven fields keep each clickable view so unbind can remove its listener, including views
   * that have no field on the activity.
   */
  private View view2131296307;

  private View view2131296352;

  private View view2131296529;

  private View view2131296595;

  private View view2131296530;

  private View view2131296343;

  private View view2131296346;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296307 = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view shares this handler, so onViewClicked must branch on p0's id to tell
        // the seven apart.
        target.onViewClicked(p0);
      }
    });
    // Field-only binding with no listener, so unbind only nulls it and has nothing to detach.
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_rlt, "field 'clearCacheRlt' and method 'onViewClicked'");
    target.clearCacheRlt = Utils.castView(view, R.id.clear_cache_rlt, "field 'clearCacheRlt'", LinearLayout.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv' and method 'onViewClicked'");
    target.loginOutTv = Utils.castView(view, R.id.login_out_tv, "field 'loginOutTv'", TextView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    // Click-only view: the activity gets no field for it, and only view2131296595 keeps it for
    // cleanup.
    view = Utils.findRequiredView(source, R.id.person_info_tv, "method 'onViewClicked'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_tv, "method 'onViewClicked'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_tv, "method 'onViewClicked'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version_tv, "method 'onViewClicked'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails fast here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the activity drop its view references before the views themselves are
    // released.
    target.backIv = null;
    target.cacheSizeTv = null;
    target.clearCacheRlt = null;
    target.loginOutTv = null;
    target.versionTv = null;

    // Removing each listener breaks its hold on target, which every anonymous listener captured as
    // a final variable.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
  }
}
