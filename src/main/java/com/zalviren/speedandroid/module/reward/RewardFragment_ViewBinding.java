/*
 * Connects RewardFragment's annotated fields to views under the fragment's root view, and routes
 * clicks on the two detail texts to its onClick. unbind nulls all seven fields and detaches both
 * listeners. RewardFragment calls it from onDestroyView.
 */
package com.zalviren.speedandroid.module.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class RewardFragment_ViewBinding implements Unbinder {
  private RewardFragment target;

  private View earnDetail1View;
  private View earnDetail2View;

  /**
   * The only constructor takes an explicit source view, which is the view returned by the
   * fragment's onCreateView.
   */
  @UiThread
  public RewardFragment_ViewBinding(final RewardFragment target, View source) {
    this.target = target;

    View view;
    target.earn1 = Utils.findRequiredViewAsType(source, R.id.earn_1, "field 'earn1'", TextView.class);
    target.earn2 = Utils.findRequiredViewAsType(source, R.id.earn_2, "field 'earn2'", TextView.class);
    // This view is looked up once, stored in the field, and also kept here as earnDetail1View so
    // unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.earn_detail_1, "field 'earnDetail1' and method 'onClick'");
    target.earnDetail1 = Utils.castView(view, R.id.earn_detail_1, "field 'earnDetail1'", TextView.class);
    earnDetail1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.earn3 = Utils.findRequiredViewAsType(source, R.id.earn_3, "field 'earn3'", TextView.class);
    target.earn4 = Utils.findRequiredViewAsType(source, R.id.earn_4, "field 'earn4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earn_detail_2, "field 'earnDetail2' and method 'onClick'");
    target.earnDetail2 = Utils.castView(view, R.id.earn_detail_2, "field 'earnDetail2'", TextView.class);
    earnDetail2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // dataLLy is bound like the other views, with no click handler, so unbind only needs to null
    // it.
    target.dataLLy = Utils.findRequiredViewAsType(source, R.id.dataLLy, "field 'dataLLy'", LinearLayout.class);
  }

  /**
   * Must run at most once; the null check on target makes a second call throw
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RewardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earn1 = null;
    target.earn2 = null;
    target.earnDetail1 = null;
    target.earn3 = null;
    target.earn4 = null;
    target.earnDetail2 = null;
    target.dataLLy = null;

    // Only the two views with click handlers had listeners set, so they are the only ones cleared
    // here.
    earnDetail1View.setOnClickListener(null);
    earnDetail1View = null;
    earnDetail2View.setOnClickListener(null);
    earnDetail2View = null;
  }
}
