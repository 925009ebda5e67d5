/*
 * Runs the login screen, which offers account plus password, account plus SMS code, and WeChat or
 * QQ sign-in through ShareSdkLoginApi. Clicks arrive in onViewClicked, which switches between the
 * password and code panes, opens the register or forgot-password screens, requests a code, or
 * starts a login. Each successful login path parses the server reply into a UserBean, passes it to
 * UserHelper.login and opens MainActivity. onActivityResult refills the phone field from screens
 * opened with request code 100 and treats a request code 200 result as a finished login. Leaving
 * the app takes two Back presses within two seconds.
 */
package com.zalviren.speedandroid.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.base.MainApplication;
import com.zalviren.speedandroid.helper.UserBean;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.main.MainActivity;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.sharesdk.ShareSdkLoginApi;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.InputMethodUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ShareLoginListener so that ShareSdkLoginApi reports authorization progress back
 * through onShareLoginCallBack.
 */
public class LoginActivity extends BaseActivity implements ShareSdkLoginApi.ShareLoginListener{

    /**
     * Holds the account. It is also sent as the mobile number when a code is requested, and it is
     * refilled with the "phone" extra returned by the register and forgot-password screens.
     */
    @BindView(R.id.phone_et)
    EditText loginAccountEdt;
    @BindView(R.id.password_et)
    EditText loginPwdEdt;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.register_tv)
    TextView loginGoToRegister;
    @BindView(R.id.forget_password_tv)
    TextView loginGoToForgetPwd;
    @BindView(R.id.third_login)
    TextView thirdLogin;
    @BindView(R.id.gap_ll)
    RelativeLayout gapLl;
    @BindView(R.id.login_we_chat_layout)
    ImageView loginWeChatLayout;
    /**
     * Takes the SMS code. It sits in codeLly, which is only visible after actionTv switches to
     * code mode.
     */
    @BindView(R.id.mobile_code_et)
    EditText mobileCodeEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.login_phone_layout)
    ImageView loginPhoneLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.codeLly)
    LinearLayout codeLly;
    @BindView(R.id.pwdLly)
    LinearLayout pwdLly;
    @BindView(R.id.actionTv)
    TextView actionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }


    /**
     * Handles every bound click view by its id. The binding class attaches this method as the
     * click handler on all eight ids listed here.
     */
    @OnClick({R.id.back_iv, R.id.register_tv,  R.id.forget_password_tv, R.id.get_code_tv,R.id.login_btn,R.id.login_we_chat_layout,
            R.id.login_phone_layout,R.id.actionTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionTv:
                // action starts false, meaning the password pane shows. Each tap shows one pane,
                // hides the other, and sets the label to the mode the user can switch to next.
                // Hiding a pane does not clear its field, so login() still reads whatever was
                // typed there.
                if(!action){
                    action=true;
                    pwdLly.setVisibility(View.GONE);
                    codeLly.setVisibility(View.VISIBLE);
                    actionTv.setText("账号密码登录");
                }else{
                    action=false;
                    pwdLly.setVisibility(View.VISIBLE);
                    codeLly.setVisibility(View.GONE);
                    actionTv.setText("手机无密码登录");
                }
                break;
            case R.id.back_iv:
                finish();
                break;

            case R.id.register_tv:
                // Register and forgot-password share request code 100, so onActivityResult reads
                // the same "phone" extra from either screen.
                startActivityForResult(RegisterActivity.class,100);
                break;

            case R.id.forget_password_tv:
                startActivityForResult(ForgetPasswordActivity.class,100);

                break;
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_we_chat_layout:
                // A new ShareSdkLoginApi is built on every tap, with this activity as its
                // listener. The outcome arrives later in onShareLoginCallBack.
                ShareSdkLoginApi loginApi = new ShareSdkLoginApi(this);
                loginApi.setPlatform(Wechat.NAME);
                loginApi.login(this);
                break;
            // This view starts QQ authorization, the same way the WeChat case does.
            case R.id.login_phone_layout:
                ShareSdkLoginApi qqLoginApi = new ShareSdkLoginApi(this);
                qqLoginApi.setPlatform(QQ.NAME);
                qqLoginApi.login(this);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled child screen leaves the form
        // unchanged.
        if(resultCode==RESULT_OK){
            if(requestCode==100){
                String phone=data.getStringExtra("phone");
                loginAccountEdt.setText(phone);
            }else if(requestCode==200){
                loginSuccess(data.getStringExtra("response"));
            }
        }

    }

    /**
     * Validates the form and then posts one login request. The request type depends on which
     * secret field is filled.
     */
    private void login() {
        InputMethodUtils.hideSoftInput(this);
        String phone=loginAccountEdt.getText().toString();
        String code=mobileCodeEt.getText().toString();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入账号");
            return;
        }
        String pwd = loginPwdEdt.getText().toString();
        // Proceeds when at least one of password or code is non-empty.
        if(TextUtils.isEmpty(pwd)&&TextUtils.isEmpty(code)){
            showToast("请输入密码或验证码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", pwd);
        // A filled password always wins. For example, pwd "abc" with code "1234" sends type 1 and
        // no code. pwd "" with code "1234" sends type 2 and the code. The "password" key is sent
        // in both cases, empty for type 2.
        if(TextUtils.isEmpty(pwd)){
            params.put("type","2");
            params.put("code",mobileCodeEt.getText().toString());
        }else{
            params.put("type","1");
        }
        // The progress indicator is shown before the request, and both callbacks hide it.
        showProgress();
        NetworkManager.INSTANCE.post("https://api.example/index.php/Home/App/login", params, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                loginSuccess(result);
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideProgress();
                // Failures appear in a dialog here, while the social-login paths use a toast.
                showHintDialog(errorMsg);
            }
        });
    }

    /**
     * Shows the toast before parsing, stores the user through UserHelper and opens MainActivity.
     * This activity is not finished here.
     */
    private void loginSuccess(String result){
        showToast("登录成功");
        UserBean signInBean = GsonUtils.jsonToBean(result, UserBean.class);
        UserHelper.login(signInBean);

        startActivity(MainActivity.class);
    }

    @Override
    public void onShareLoginCallBack(int status, String platform,ShareSdkLoginApi.ShareLoginBean bean) {
        // All work is posted to the UI thread because each branch changes progress views or shows
        // toasts, whatever thread the callback arrives on.
        runOnUiThread(() -> {
            switch (status) {
                case ShareSdkLoginApi.AUTH_START:
                    showProgress("正在授权..", true);
                    break;
                case ShareSdkLoginApi.AUTH_CANCEL:
                    hideProgress();
                    showToast("取消登录");
                    break;
                case ShareSdkLoginApi.AUTH_INIT_FAIL:
                    hideProgress();
                    showToast("初始化失败");
                    break;
                case ShareSdkLoginApi.AUTH_SUCCESS:
                    showProgress("授权成功，正在登陆...");
                    // The platform name is matched literally against "QQ" and "Wechat". Any other
                    // name matches no case and sends no request.
                    switch (platform) {
                        case "QQ":
                            startQQLogin(bean);
                            break;
                        case "Wechat":
                            startWeChatLogin(bean);
                            break;
                    }
                    break;
                case ShareSdkLoginApi.AUTH_FAIL:
                    showToast("授权失败,请稍后再试");
                    hideProgress();
                    break;
            }
        });
    }
    /**
     * Posts a WeChat login with type 4. A sex of "0" becomes "1", and anything else, including
     * null, becomes "2". The unionid is sent under "access_token". Only this path adds "client".
     */
    private void startWeChatLogin(ShareSdkLoginApi.ShareLoginBean bean) {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "4");
        maps.put("nickname", bean.getNickname());
        maps.put("openid", bean.getOpenid());
        if ("0".equals(bean.getSex())) {
            maps.put("sex", "1");
        } else {
            maps.put("sex", "2");
        }
        maps.put("head_pic", bean.getAvatar());
        maps.put("access_token", bean.getUnionid());
        maps.put("client", "android");

        NetworkManager.INSTANCE.post("https://api.example/index.php/Home/App/login", maps, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();

                UserBean signInBean = GsonUtils.jsonToBean(result, UserBean.class);
                UserHelper.login(signInBean);
                showToast("登录成功");
                startActivity(MainActivity.class);
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideProgress();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Posts a QQ login with type 3, using the same field mapping as WeChat but without "client".
     * On failure it shows a fixed message instead of the server's errorMsg.
     */
    private void startQQLogin(ShareSdkLoginApi.ShareLoginBean bean) {
        Map<String, String> maps = new HashMap<>();
        maps.put("type", "3");
        maps.put("nickname", bean.getNickname());
        maps.put("openid", bean.getOpenid());
        if ("0".equals(bean.getSex())) {
            maps.put("sex", "1");
        } else {
            maps.put("sex", "2");
        }
        maps.put("head_pic", bean.getAvatar());
        maps.put("access_token", bean.getUnionid());

        NetworkManager.INSTANCE.post("https://api.example/index.php/Home/App/login", maps, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();

                UserBean signInBean = GsonUtils.jsonToBean(result, UserBean.class);
                UserHelper.login(signInBean);
                showToast("登录成功");
                startActivity(MainActivity.class);

            }

            @Override
            public void onError(int code, String errorMsg) {
                hideProgress();
                showToast("QQ登录失败，请检查网络");
            }
        });
    }

    /**
     * Uses the account field as the mobile number and asks for a type 2 code. On success it passes
     * getCodeTv and 60 to the base class's countDownReSend.
     */
    private void getCode() {

        String mPhone=loginAccountEdt.getText().toString();
        if(TextUtils.isEmpty(mPhone)){
            showToast("请输入手机号码");
            return;
        }
        Map<String, String> phoneMap = new HashMap<>();
        phoneMap.put("mobile", mPhone);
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

    /**
     * Tracks which login pane is shown. false (the default) means the password pane, and true
     * means the code pane.
     */
    boolean action;
    /**
     * Static, so the flag is shared by every LoginActivity instance. It is set on the first Back
     * press and cleared by a Timer thread.
     */
    private static boolean mBackKeyPressed = false ;//记录是否有首次按键

    @Override
    public void onBackPressed() {
        // A first press shows the hint and arms the flag. A second press within 2000 ms finishes
        // this screen, finishes all activities tracked by MainApplication, and ends the process
        // with System.exit(0).
        if (!mBackKeyPressed) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mBackKeyPressed = true;
            // A new Timer is created on each first press, and its thread resets the flag after
            // 2000 ms.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mBackKeyPressed = false;
                }
            }, 2000);//延时两秒，如果超出则擦除第一次按键记录

        } else {//完全退出应用程序
            finish();
            MainApplication.finishAllActivity();
            System.exit(0);
        }
    }

}
