/*
 * Binds a HomeFragment to its layout. The constructor finds every listed view under source, stores
 * typed references in the fragment's fields, and attaches one shared debounced listener to the
 * fourteen clickable views, so each click reaches onClick. Thirteen of those clickable views also
 * get a fragment field; shiyongIv is only listened to. unbind clears all nineteen fragment fields
 * and detaches the fourteen listeners, and a second call throws IllegalStateException. The
 * constructor must run after the fragment's view is inflated, because source is the root that
 * every lookup searches.
 */
package com.zalviren.speedandroid.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.zalviren.speedandroid.R;

/**
 * Binds HomeFragment's views and the numeric @OnClick ids (names in resource-ids.md) to onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to refuse a second call.
   */
  private HomeFragment target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; the lookup
   * just before each assignment in the constructor shows which view it is.
   */
  private View view2131296438;
  private View view2131296656;
  private View view2131296677;
  private View view2131296548;
  private View view2131296541;
  private View view2131296426;
  private View view2131296496;
  private View view2131296495;
  private View view2131296322;
  private View view2131296825;
  private View view2131296826;
  private View view2131296325;
  private View view2131296471;
  private View view2131296823;

  /**
   * Every findRequired call throws if its id is missing under source or the view has another type,
   * so a layout change that drops or retypes a listed view fails at bind time.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // One listener serves every view in the @OnClick list; onClick tells them apart by id.
    final DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards the clicked view itself, so onClick can tell which of the fourteen views fired.
        target.onClick(p0);
      }
    };
    // text is looked up only to fill the field and gets no listener.
    target.text_tv = Utils.findRequiredViewAsType(source, R.id.text, "field 'text_tv'", TextView.class);
    // For a clickable view the found view has three uses: it is cast into the fragment field, kept
    // in a field here for unbind, and given the shared listener.
    view = Utils.findRequiredView(source, R.id.searchEtv, "field 'searchEtv' and method 'onClick'");
    target.searchEtv = Utils.castView(view, R.id.searchEtv, "field 'searchEtv'", EditText.class);
    view2131296656 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.messageIv, "field 'messageIv' and method 'onClick'");
    target.messageIv = Utils.castView(view, R.id.messageIv, "field 'messageIv'", ImageView.class);
    view2131296548 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.boyouduihuanIv, "field 'boyouduihuanIv' and method 'onClick'");
    target.boyouduihuanIv = Utils.castView(view, R.id.boyouduihuanIv, "field 'boyouduihuanIv'", ImageView.class);
    view2131296325 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.inviteIv, "field 'inviteIv' and method 'onClick'");
    target.inviteIv = Utils.castView(view, R.id.inviteIv, "field 'inviteIv'", ImageView.class);
    view2131296471 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.zhongjiangIv, "field 'zhongjiangIv' and method 'onClick'");
    target.zhongjiangIv = Utils.castView(view, R.id.zhongjiangIv, "field 'zhongjiangIv'", ImageView.class);
    view2131296823 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.zhuanjinbiTv, "field 'zhuanjinbiTv' and method 'onClick'");
    target.zhuanjinbiTv = Utils.castView(view, R.id.zhuanjinbiTv, "field 'zhuanjinbiTv'", TextView.class);
    view2131296825 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.gaojiazhiTv, "field 'gaojiazhiTv' and method 'onClick'");
    target.gaojiazhiTv = Utils.castView(view, R.id.gaojiazhiTv, "field 'gaojiazhiTv'", TextView.class);
    view2131296426 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.meirirenwuTv, "field 'meirirenwuTv' and method 'onClick'");
    target.meirirenwuTv = Utils.castView(view, R.id.meirirenwuTv, "field 'meirirenwuTv'", TextView.class);
    view2131296541 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.jbTv, "field 'jbTv' and method 'onClick'");
    target.jbTv = Utils.castView(view, R.id.jbTv, "field 'jbTv'", TextView.class);
    view2131296495 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.jdTv, "field 'jdTv' and method 'onClick'");
    target.jdTv = Utils.castView(view, R.id.jdTv, "field 'jdTv'", TextView.class);
    view2131296496 = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.bizhongTv, "field 'bizhongTv' and method 'onClick'");
    target.bizhongTv = Utils.castView(view, R.id.bizhongTv, "field 'bizhongTv'", TextView.class);
    view2131296322 = view;
    view.setOnClickListener(click);
    // todayTv, todayRly, filpper, bannerView and topicLly are display-only: each gets a typed
    // lookup but no listener, and nothing here keeps it for unbind.
    target.todayTv = Utils.findRequiredViewAsType(source, R.id.todayTv, "field 'todayTv'", TextView.class);
    target.todayRly = Utils.findRequiredViewAsType(source, R.id.todayRly, "field 'todayRly'", RecyclerView.class);
    target.filpper = Utils.findRequiredViewAsType(source, R.id.filpper, "field 'filpper'", ViewFlipper.class);
    // Banner is the com.youth.banner view, so the layout must declare that type under bannerView
    // or the typed lookup throws.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Banner.class);
    view = Utils.findRequiredView(source, R.id.zhuantiTv, "field 'zhuantiTv' and method 'onClick'");
    target.zhuantiTv = Utils.castView(view, R.id.zhuantiTv, "field 'zhuantiTv'", TextView.class);
    view2131296826 = view;
    view.setOnClickListener(click);
    target.topicLly = Utils.findRequiredViewAsType(source, R.id.topicLly, "field 'topicLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.groupIv, "field 'groupIv' and method 'onClick'");
    target.groupIv = Utils.castView(view, R.id.groupIv, "field 'groupIv'", ImageView.class);
    view2131296438 = view;
    view.setOnClickListener(click);
    // Bound for its click only: HomeFragment gets no field for it, and unbind just detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.shiyongIv, "method 'onClick'");
    view2131296677 = view;
    view.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the binding counts as unbound even if a later step
    // fails.
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once they are no longer
    // needed.
    target.text_tv = null;
    target.searchEtv = null;
    target.messageIv = null;
    target.boyouduihuanIv = null;
    target.inviteIv = null;
    target.zhongjiangIv = null;
    target.zhuanjinbiTv = null;
    target.gaojiazhiTv = null;
    target.meirirenwuTv = null;
    target.jbTv = null;
    target.jdTv = null;
    target.bizhongTv = null;
    target.todayTv = null;
    target.todayRly = null;
    target.filpper = null;
    target.bannerView = null;
    target.zhuantiTv = null;
    target.topicLly = null;
    target.groupIv = null;

    // The shared listener captures target, so detaching it from all fourteen views cuts their link
    // back to the fragment.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296656.setOnClickListener(null);
    view2131296656 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
  }
}
