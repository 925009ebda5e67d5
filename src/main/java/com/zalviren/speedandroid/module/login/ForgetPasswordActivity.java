/*
 * Resets a password using a phone verification code. getCode posts the phone number to have a code
 * sent, and on success starts a 60-second resend countdown on the code link. confirm checks the
 * inputs locally, then makes two chained posts: the first validates the code for the phone, and
 * only after it succeeds the second submits phone, code and new password. mPhone carries the
 * number from one step to the next. On success the activity returns RESULT_OK with the phone as an
 * extra and finishes; any failure hides the progress and shows the server's message.
 */
package com.zalviren.speedandroid.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.getcode_tv)
    TextView getcodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    /**
     * Phone number captured by getCode. confirm sends this value, not whatever the field holds at
     * that moment; when no code was asked on this screen (e.g. after a rotation) it takes the field's.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // bind must follow setContentView so that the bound views already exist; it fills the
        // @BindView fields and wires the clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_iv, R.id.confirm_btn, R.id.getcode_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.getcode_tv:
                getCode();
                break;
            case R.id.confirm_btn:
                confirm();
                break;
        }
    }

    /**
     * Checks run in order: code present, password present, password length 6 to 16 inclusive,
     * password equals confirmation, then phone present. The first failure shows a toast and
     * returns before any request, so a 5-character password stops at the length check even when
     * both fields match.
     */
    private void confirm() {
        final String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        final String pwd = pwdEt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            showToast("请输入6-16位长度的密码");
            return;
        }
        String confirmPwd = confirmPwdEt.getText().toString();
        if (!pwd.equals(confirmPwd)) {
            showToast("两次输入密码不一致，请重新输入");
            return;
        }
        if (TextUtils.isEmpty(mPhone)) {
            mPhone = phoneEt.getText().toString();
        }
        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Uses the same type value of 3 that getCode sends with the phone.
        params.put("type", "3");
        params.put("mobile", mPhone);
        params.put("captcha", code);
        //验证
        showProgress();
        NetworkManager.INSTANCE.post("https://www.app-host.example", params, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // This second post runs only after the first succeeded. It sends the number under
                // phone rather than mobile and adds client. The progress shown before the first
                // post stays up until one of the nested callbacks hides it.
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", mPhone);
                params.put("captcha", code);
                params.put("password", pwd);
                params.put("client", "android");
                NetworkManager.INSTANCE.post("https://www.app-host.example", params, new OnRequestCallBack() {
                    @Override
                    public void onOk(String result) {
                        hideProgress();
                        Intent intent = new Intent();
                        // Hands the phone number back to whichever activity started this one for a
                        // result.
                        intent.putExtra("phone", mPhone);
                        setResult(RESULT_OK, intent);
                        showToast("重置密码完成！");
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        hideProgress();
                        showToast(message);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showToast(message);
            }
        });

    }

    private void getCode() {
        // Overwriting mPhone on each request makes confirm use the number the latest code was sent
        // to, even if the field is edited afterwards.
        mPhone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            showToast("请输入手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mPhone);
        params.put("type", "3");
        showProgress();
        NetworkManager.INSTANCE.post("https://www.app-host.example/index.php/Home/App/sendValidateCode", params, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                showToast("验证码发送成功，请注意查收");
                // The countdown starts only after a successful send; the error path starts none,
                // so the link can be tapped again at once.
                countDownReSend(getcodeTv, 60);

            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showToast(message);
            }
        });

    }
}
