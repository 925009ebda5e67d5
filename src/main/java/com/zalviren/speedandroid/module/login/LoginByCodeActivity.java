/*
 * Requests an SMS code for a phone number, then posts the phone and code as a login. It does not
 * store the user itself: on success it returns the raw reply body to the caller in a "response"
 * extra with RESULT_OK. LoginActivity.onActivityResult handles that extra for request code 200.
 * Clicks on back, get-code and login arrive through onViewClicked.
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
import java.util.Map;

public class LoginByCodeActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.mobile_code_et)
    EditText mobileCodeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * Set by getCode. login() reads the phone field again directly and does not use this value.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back_iv, R.id.get_code_tv, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.login_btn:
                login();
                break;
        }
    }

    /**
     * Only the code is checked for emptiness, so an empty phone is still sent as "username". The
     * code goes under "captcha".
     */
    private void login() {

        String code=mobileCodeEt.getText().toString();
        if(TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        showProgress();

        Map<String, String> maps = new HashMap<>();
        maps.put("username", phoneEt.getText().toString());
        maps.put("captcha", code);

        NetworkManager.INSTANCE.post("https://api.example", maps, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                // The reply is passed on unparsed, and the caller decides how to turn it into a
                // user.
                Intent intent=new Intent();
                intent.putExtra("response",result);
                LoginByCodeActivity.this.setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideProgress();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Sends the number under "phone" with type 2, whereas LoginActivity.getCode uses the key
     * "mobile". On success it starts the 60-step resend countdown on getCodeTv.
     */
    private void getCode() {

        mPhone=phoneEt.getText().toString();
        if(TextUtils.isEmpty(mPhone)){
            showToast("请输入手机号码");
            return;
        }
        Map<String, String> phoneMap = new HashMap<>();
        phoneMap.put("phone", mPhone);
        phoneMap.put("type", "2");

        showProgress();

        NetworkManager.INSTANCE.post("https://api.example/index.php/Home/App/sendValidateCode", phoneMap, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                //代表请求成功
                countDownReSend(getCodeTv,60L);

            }

            @Override
            public void onError(int code, String errorMsg) {
                hideProgress();
                showToast(errorMsg);
            }
        });
    }
}
