/*
 * Connects GoldCoinActivity's annotated fields to views found in a layout, and routes clicks on
 * the back icon, both payment rows and the confirm button to the activity's onClick. The
 * constructor fills the fields and attaches the listeners. unbind later nulls those fields and
 * detaches the listeners, and it may run only once per binding.
 */
package com.zalviren.speedandroid.module.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class GoldCoinActivity_ViewBinding implements Unbinder {
  private GoldCoinActivity target;

  private View backIvView;
  private View wechatPayLlyView;
  private View aLiPayLlyView;
  private View confirmPayTvView;

  /**
   * For an activity, lookups start from the window's decor view, so the content view must already
   * be set when this runs.
   */
  @UiThread
  public GoldCoinActivity_ViewBinding(GoldCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldCoinActivity_ViewBinding(final GoldCoinActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws an IllegalStateException whose message includes the description string;
    // it does not leave the field null.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // Kept so unbind can remove this listener. The activity field alone is nulled there and would
    // no longer reach the view.
    backIvView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, which limits a double tap on
    // confirm to one order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no reference to them
    // is kept here.
    target.dataRly = Utils.findRequiredViewAsType(source, R.id.dataRly, "field 'dataRly'", RecyclerView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.wechatPay = Utils.findRequiredViewAsType(source, R.id.wechatPay, "field 'wechatPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wechatPayLly, "field 'wechatPayLly' and method 'onClick'");
    target.wechatPayLly = Utils.castView(view, R.id.wechatPayLly, "field 'wechatPayLly'", LinearLayout.class);
    wechatPayLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aLiPayPay = Utils.findRequiredViewAsType(source, R.id.aLiPayPay, "field 'aLiPayPay'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.aLiPayLly, "field 'aLiPayLly' and method 'onClick'");
    target.aLiPayLly = Utils.castView(view, R.id.aLiPayLly, "field 'aLiPayLly'", LinearLayout.class);
    aLiPayLlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmPayTv, "field 'confirmPayTv' and method 'onClick'");
    target.confirmPayTv = Utils.castView(view, R.id.confirmPayTv, "field 'confirmPayTv'", TextView.class);
    confirmPayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every bound field and detaches all four click listeners, so views and the activity are
   * no longer held through this binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoldCoinActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.dataRly = null;
    target.moneyTv = null;
    target.wechatPay = null;
    target.wechatPayLly = null;
    target.aLiPayPay = null;
    target.aLiPayLly = null;
    target.confirmPayTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    wechatPayLlyView.setOnClickListener(null);
    wechatPayLlyView = null;
    aLiPayLlyView.setOnClickListener(null);
    aLiPayLlyView = null;
    confirmPayTvView.setOnClickListener(null);
    confirmPayTvView = null;
  }
}
