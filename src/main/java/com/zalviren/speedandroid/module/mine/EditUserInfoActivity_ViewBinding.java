/*
 * Connects EditUserInfoActivity's annotated fields and its click handler to the inflated layout,
 * as ButterKnife.bind does. The constructor looks up each required view by id and casts it into
 * the matching activity field. For the eleven clickable views, it also keeps the view in a field
 * of its own and attaches a debounced listener that forwards to onViewClicked. unbind reverses all
 * of this: it nulls the activity's fields and detaches every listener, and it may run only once.
 */
package com.zalviren.speedandroid.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.widget.MineItemLayout;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private EditUserInfoActivity target;

  private View view2131296307;

  private View view2131296736;

  private View view2131296428;

  private View view2131296321;

  private View view2131296596;

  private View view2131296621;

  private View view2131296714;

  private View view2131296297;

  private View view2131296533;

  private View view2131296645;

  private View view2131296342;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The description strings passed to Utils appear in the exception thrown when a required view is
   * missing or has the wrong type, so a layout without one of these ids fails here rather than
   * later.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views use findRequiredView followed by castView, because the untyped View is
    // stored for unbind while the typed view goes into the activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296307 = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are fetched already typed and are not stored here, since unbind
    // only has to null their activity field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleSaveTv' and method 'onViewClicked'");
    target.titleSaveTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleSaveTv'", TextView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_avatar_rlt, "field 'changeAvatarRlt' and method 'onViewClicked'");
    target.changeAvatarRlt = Utils.castView(view, R.id.change_avatar_rlt, "field 'changeAvatarRlt'", RelativeLayout.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.nameMil = Utils.findRequiredViewAsType(source, R.id.nameMil, "field 'nameMil'", MineItemLayout.class);
    view = Utils.findRequiredView(source, R.id.genderMil, "field 'genderMil' and method 'onViewClicked'");
    target.genderMil = Utils.castView(view, R.id.genderMil, "field 'genderMil'", MineItemLayout.class);
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayMil, "field 'birthdayMil' and method 'onViewClicked'");
    target.birthdayMil = Utils.castView(view, R.id.birthdayMil, "field 'birthdayMil'", MineItemLayout.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", MineItemLayout.class);
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", MineItemLayout.class);
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", MineItemLayout.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe, "field 'safe' and method 'onViewClicked'");
    target.safe = Utils.castView(view, R.id.safe, "field 'safe'", MineItemLayout.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag, "field 'tag' and method 'onViewClicked'");
    target.tag = Utils.castView(view, R.id.tag, "field 'tag'", MineItemLayout.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBt, "field 'logoutBt' and method 'onViewClicked'");
    target.logoutBt = Utils.castView(view, R.id.logoutBt, "field 'logoutBt'", Button.class);
    view2131296533 = view;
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
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.titleSaveTv = null;
    target.avatarIv = null;
    target.changeAvatarRlt = null;
    target.userNameEt = null;
    target.nameMil = null;
    target.genderMil = null;
    target.birthdayMil = null;
    target.address = null;
    target.qq = null;
    target.phone = null;
    target.safe = null;
    target.tag = null;
    target.logoutBt = null;

    // Removing each listener releases the anonymous class that holds target, so the views no
    // longer refer to the activity.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
  }
}
