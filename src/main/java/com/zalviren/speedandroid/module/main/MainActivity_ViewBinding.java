/*
 * Binds MainActivity's two view fields by id and clears them again on unbind. The one-argument
 * constructor searches from the activity window's decor view. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, and its message names the field. unbind may run only
 * once; a second call finds target null and throws.
 */
package com.zalviren.speedandroid.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalviren.speedandroid.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that is how a repeated unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
