/*
 * Fills PaySuccessActivity's annotated view fields from a source view and routes clicks on the
 * three clickable views to onViewClicked. It keeps those three views so that unbind can remove
 * their listeners and null out the activity's fields, and a second unbind is rejected.
 */
package com.zalviren.speedandroid.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View backIvView;
  private View goDetailBtnView;
  private View goHomeBtnView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Uses the window's decor view as the source, so it finds the views placed there by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing wrapper filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_detail_btn, "field 'goDetailBtn' and method 'onViewClicked'");
    target.goDetailBtn = Utils.castView(view, R.id.go_detail_btn, "field 'goDetailBtn'", Button.class);
    goDetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_home_btn, "field 'goHomeBtn' and method 'onViewClicked'");
    target.goHomeBtn = Utils.castView(view, R.id.go_home_btn, "field 'goHomeBtn'", Button.class);
    goHomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views get no click handler, so no view reference is kept for them.
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.goDetailBtn = null;
    target.goHomeBtn = null;
    target.orderNoTv = null;
    target.payTypeTv = null;

    // Removing the listeners drops the references they hold to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    goDetailBtnView.setOnClickListener(null);
    goDetailBtnView = null;
    goHomeBtnView.setOnClickListener(null);
    goHomeBtnView = null;
  }
}
