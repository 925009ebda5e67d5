/*
 * Connects LoginActivity's annotated fields to the views of its layout and routes their clicks.
 * The constructor looks up each required view in source, casts it to the field's type and assigns
 * it to the target. For clickable ids, it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind reverses all of this: it
 * nulls the target's fields, removes the listeners, and throws if called a second time.
 */
package com.zalviren.speedandroid.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.speedandroid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null value is how a repeated unbind
   * is detected.
   */
  private LoginActivity target;

  /**
   * Each of these fields keeps one view that got a click listener, solely so that unbind can
   * remove the listener again.
   */
  private View view2131296307;

  private View view2131296528;

  private View view2131296628;

  private View view2131296424;

  private View view2131296532;

  private View view2131296531;

  private View view2131296429;

  private View view2131296276;

  /**
   * Binds against the window's decor view, so the layout must already be set.
   * LoginActivity.onCreate calls ButterKnife.bind right after setContentView.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails with an error naming the field described in its string if the id
   * is absent from source. A missing layout view therefore stops binding instead of leaving a null
   * field.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginAccountEdt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'loginAccountEdt'", EditText.class);
    target.loginPwdEdt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'loginPwdEdt'", EditText.class);
    // Clickable views follow four steps: find, cast to the field type, keep in a field for unbind,
    // and attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131296528 = view;
    // The debouncing listener keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'loginGoToRegister' and method 'onViewClicked'");
    target.loginGoToRegister = Utils.castView(view, R.id.register_tv, "field 'loginGoToRegister'", TextView.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'loginGoToForgetPwd' and method 'onViewClicked'");
    target.loginGoToForgetPwd = Utils.castView(view, R.id.forget_password_tv, "field 'loginGoToForgetPwd'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are only assigned and get no listener.
    target.thirdLogin = Utils.findRequiredViewAsType(source, R.id.third_login, "field 'thirdLogin'", TextView.class);
    target.gapLl = Utils.findRequiredViewAsType(source, R.id.gap_ll, "field 'gapLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_we_chat_layout, "field 'loginWeChatLayout' and method 'onViewClicked'");
    target.loginWeChatLayout = Utils.castView(view, R.id.login_we_chat_layout, "field 'loginWeChatLayout'", ImageView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobileCodeEt = Utils.findRequiredViewAsType(source, R.id.mobile_code_et, "field 'mobileCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone_layout, "field 'loginPhoneLayout' and method 'onViewClicked'");
    target.loginPhoneLayout = Utils.castView(view, R.id.login_phone_layout, "field 'loginPhoneLayout'", ImageView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two pane layouts are only assigned here. LoginActivity toggles their visibility from the
    // actionTv click.
    target.codeLly = Utils.findRequiredViewAsType(source, R.id.codeLly, "field 'codeLly'", LinearLayout.class);
    target.pwdLly = Utils.findRequiredViewAsType(source, R.id.pwdLly, "field 'pwdLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.actionTv, "field 'actionTv' and method 'onViewClicked'");
    target.actionTv = Utils.castView(view, R.id.actionTv, "field 'actionTv'", TextView.class);
    view2131296276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper so that any override still clears these bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds references to its views.
    target.loginAccountEdt = null;
    target.loginPwdEdt = null;
    target.loginBtn = null;
    target.loginGoToRegister = null;
    target.loginGoToForgetPwd = null;
    target.thirdLogin = null;
    target.gapLl = null;
    target.loginWeChatLayout = null;
    target.mobileCodeEt = null;
    target.getCodeTv = null;
    target.loginPhoneLayout = null;
    target.backIv = null;
    target.codeLly = null;
    target.pwdLly = null;
    target.actionTv = null;

    // Removes each listener, since the listeners capture the target and would otherwise keep it
    // reachable from the views.
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296276.setOnClickListener(null);
    view2131296276 = null;
  }
}
