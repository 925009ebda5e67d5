/*
 * Changes the account's phone number in two network steps: request a code for the new number, then
 * send the number together with that code. onViewClicked dispatches taps by view id to finish,
 * getCode or confirm. Both requests go through NetworkManager.INSTANCE.post with a HashMap of
 * parameters, and both callback branches hide the progress indicator, so it cannot stay up after
 * either outcome. Input is checked only for emptiness before sending.
 */
package com.zalviren.speedandroid.module.mine;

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

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves three views, chosen by id; the generated binding attaches the listeners.
     * Ids outside these three fall through and do nothing.
     */
    @OnClick({R.id.back_iv, R.id.get_code_tv, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.confirm_btn:
                confirm();
                break;
        }
    }

    private void getCode() {
        // Read at click time and not kept between steps, so confirm sends whatever number is in
        // the field then, even if the user edited it after requesting the code.
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入新手机号码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("type", "4");
        // Shown before the post; each callback branch hides it again.
        showProgress();
        NetworkManager.INSTANCE.post(Apis.getMobileCode, params, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                showToast("验证码发送成功，请注意查收");
                // The 60-step resend countdown starts only on success, so after a failed request
                // the code view is left untouched and the user can retry at once.
                countDownReSend(getCodeTv, 60);
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                // Shows the message passed to onError as given.
                showToast(message);
            }
        });
    }

    private void confirm() {
        String phone = phoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入新手机号码");
            return;
        }
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // The typed code is sent under the key "captcha", alongside the same "mobile" key used
        // when the code was requested.
        params.put("captcha", code);
        showProgress();
        NetworkManager.INSTANCE.post(Apis.update_phone, params, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                showToast("手机号修改成功");
                // Closes the screen only on success; on error the screen and the entered values
                // stay for another try.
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
