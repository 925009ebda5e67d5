/*
 * Puts the level screen's eleven views into the activity's fields. It attaches debouncing click
 * listeners to the back view and the title menu view, and both listeners call onViewClicked. Every
 * view is required, so a layout missing any of them makes the constructor throw. unbind nulls all
 * eleven fields and detaches the two listeners. A second call to unbind throws.
 */
package com.zalviren.speedandroid.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class LevelActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private LevelActivity target;

  private View view7f090033;

  private View view7f0901e0;

  @UiThread
  public LevelActivity_ViewBinding(LevelActivity target) {
    // The lookup starts from the window's decor view, so it covers everything the activity has
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelActivity_ViewBinding(final LevelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The title menu view is kept in a field of its own, because it is bound to both a field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.title_menu_tv, "field 'titleMenuTv' and method 'onViewClicked'");
    target.titleMenuTv = Utils.castView(view, R.id.title_menu_tv, "field 'titleMenuTv'", TextView.class);
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get a field but no listener, so unbind only has to null them.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userName_tv, "field 'userNameTv'", TextView.class);
    target.levelNameTv = Utils.findRequiredViewAsType(source, R.id.level_name_tv, "field 'levelNameTv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.minLevelTv = Utils.findRequiredViewAsType(source, R.id.min_level_tv, "field 'minLevelTv'", TextView.class);
    target.maxLevelTv = Utils.findRequiredViewAsType(source, R.id.max_level_tv, "field 'maxLevelTv'", TextView.class);
    target.levelCountTv = Utils.findRequiredViewAsType(source, R.id.level_count_tv, "field 'levelCountTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated call throws here.
    // The views are never touched a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.titleMenuTv = null;
    target.avatarIv = null;
    target.userNameTv = null;
    target.levelNameTv = null;
    target.seekBar = null;
    target.minLevelTv = null;
    target.maxLevelTv = null;
    target.levelCountTv = null;
    target.recyclerView = null;

    // Only the two views that received listeners are detached here. The plain field bindings were
    // already cleared above.
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}
