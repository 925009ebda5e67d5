package com.zalviren.speedandroid.module.mine;

import com.zalviren.speedandroid.module.login.ForgetPasswordActivity;

/**
 * Changing the login password is resetting it by a phone code; ButterKnife binds it through
 * ForgetPasswordActivity_ViewBinding.
 */
public class ChangeLoginPasswordActivity extends ForgetPasswordActivity {
}
