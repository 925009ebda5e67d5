/*
 * Registration screen that checks the phone, code and password locally, posts them through
 * NetworkManager, and reports results with toasts. Getting a code posts mobile and type to
 * Apis.getMobileCode and, on success, starts a 60-second countdown on the get-code button.
 * Registering posts phone, captcha, password and client to Apis.register. On success it returns
 * RESULT_OK with the phone as an extra and finishes. The shared loading dialog is shown before
 * each request and hidden in both callbacks.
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
import com.zalviren.speedandroid.net.Apis;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.register_btn)
    Button registerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * One handler for three ids; the switch tells them apart.
     */
    @OnClick({R.id.back_iv, R.id.get_code_tv, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.register_btn:
                register();
                break;
        }
    }

    private void getCode() {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "1");
        showProgress();
        NetworkManager.INSTANCE.post(Apis.getMobileCode, params, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                // Both callbacks hide the loader first, so it does not stay up after any reply.
                // hideProgress posts to the UI thread, so either callback thread works.
                hideProgress();
                showToast("验证码发送成功，请注意查收");
                // The button stays disabled while the countdown runs, which blocks a second code
                // request until it ends.
                countDownReSend(getCodeTv, 60);
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showToast(message);
            }
        });
    }

    private void register() {
        // Declared final so the success callback can put the phone into the result.
        final String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        String pwd = pwdEt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        // Length is counted in chars: 6 and 16 pass, while 5 or 17 are rejected.
        if (pwd.length() < 6 || pwd.length() > 16) {
            showToast("请输入6-16位长度的密码");
            return;
        }
        // The keys differ from getCode's: the number goes under phone here but under mobile there,
        // and the code goes under captcha.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", code);
        params.put("password", pwd);
        params.put("client", "android");
        showProgress();
        NetworkManager.INSTANCE.post(Apis.register, params, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                showToast("注册成功");
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                // The caller receives the number in onActivityResult under the extra key phone.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showToast(message);
            }
        });
    }
}
