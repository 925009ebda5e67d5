/*
 * Puts the feedback screen's back, title, content and submit views into the activity's fields, and
 * sends clicks on the back and submit views to its onViewClicked method. unbind reverses all of
 * this. Every lookup is required, so the constructor has to run after the activity's layout is in
 * place. unbind may be called only once.
 */
package com.zalviren.speedandroid.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind has run, so it also records that the bindings are gone.
   */
  private FeedBackActivity target;

  private View view7f090033;

  private View view7f0901c7;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches the whole window starting at its decor view, so setContentView must already have
    // been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f090033 = view;
    // Both clicks go through a debouncing listener, which drops a click that arrives straight
    // after another before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f0901c7 = view;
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
    FeedBackActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.contentEt = null;
    target.submitBtn = null;

    // Clearing the listeners removes their reference to the activity, so the views no longer keep
    // the finished screen alive.
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
  }
}
