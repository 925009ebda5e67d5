/*
 * Binds ForgetPasswordActivity's views and its click handler. The constructor finds each required
 * view under the source view, casts it, and stores it in the activity's field. For the three
 * clickable views it also keeps its own reference and installs a debouncing listener that forwards
 * the click to onViewClicked. unbind reverses this by nulling the activity's fields and removing
 * the listeners. It can succeed only once, since a second call finds target already null and
 * throws IllegalStateException.
 */
package com.zalviren.speedandroid.module.login;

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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * These references let unbind detach the listeners after the activity's own fields have been
   * cleared.
   */
  private View backIvView;
  private View getcodeTvView;
  private View confirmBtnView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the source view, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getcode_tv, "field 'getcodeTv' and method 'onViewClicked'");
    target.getcodeTv = Utils.castView(view, R.id.getcode_tv, "field 'getcodeTv'", TextView.class);
    getcodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any later unbind call fail the check above.
    this.target = null;

    target.backIv = null;
    target.phoneEt = null;
    target.getcodeTv = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.confirmPwdEt = null;
    target.confirmBtn = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    getcodeTvView.setOnClickListener(null);
    getcodeTvView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
