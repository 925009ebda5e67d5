/*
 * Connects SelectFragment to its inflated layout. The constructor finds nine views by id, stores
 * them in the fragment's fields and routes clicks on resetTv, commitTv and selectIv to
 * SelectFragment.onClick. unbind reverses this by nulling those fields and removing the three
 * listeners, and it can succeed only once per binding. Clicks pass through
 * DebouncingOnClickListener, which ignores further taps until the main thread has handled the
 * first, so a quick double tap runs onClick once.
 */
package com.zalviren.speedandroid.module.trial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class SelectFragment_ViewBinding implements Unbinder {
  private SelectFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296631;

  private View view2131296359;

  private View view2131296669;

  /**
   * The findRequired calls throw IllegalStateException naming the field when an id is missing from
   * the layout. A layout change that drops one of these views therefore fails here at bind time.
   */
  @UiThread
  public SelectFragment_ViewBinding(final SelectFragment target, View source) {
    this.target = target;

    View view;
    target.shiyongRly = Utils.findRequiredViewAsType(source, R.id.shiyongRly, "field 'shiyongRly'", RecyclerView.class);
    target.sqitaRly = Utils.findRequiredViewAsType(source, R.id.sqitaRly, "field 'sqitaRly'", RecyclerView.class);
    target.lowPriceTv = Utils.findRequiredViewAsType(source, R.id.lowPriceTv, "field 'lowPriceTv'", EditText.class);
    target.highPriceTv = Utils.findRequiredViewAsType(source, R.id.highPriceTv, "field 'highPriceTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.resetTv, "field 'resetTv' and method 'onClick'");
    // castView checks the found view's type and throws if resetTv is not a TextView.
    target.resetTv = Utils.castView(view, R.id.resetTv, "field 'resetTv'", TextView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commitTv, "field 'commitTv' and method 'onClick'");
    target.commitTv = Utils.castView(view, R.id.commitTv, "field 'commitTv'", TextView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectIv, "field 'selectIv' and method 'onClick'");
    target.selectIv = Utils.castView(view, R.id.selectIv, "field 'selectIv'", ImageView.class);
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.platformRly = Utils.findRequiredViewAsType(source, R.id.platformRly, "field 'platformRly'", RecyclerView.class);
    target.requireRly = Utils.findRequiredViewAsType(source, R.id.requireRly, "field 'requireRly'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call to mark this binding as
    // spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shiyongRly = null;
    target.sqitaRly = null;
    target.lowPriceTv = null;
    target.highPriceTv = null;
    target.resetTv = null;
    target.commitTv = null;
    target.selectIv = null;
    target.platformRly = null;
    target.requireRly = null;

    // Clearing the listeners means the views no longer hold a reference back to the fragment.
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
