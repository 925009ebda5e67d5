/*
 * Runs a third-party login through ShareSDK and reports each stage to a ShareLoginListener. The
 * caller sets the platform name with setPlatform, then calls login, which reports AUTH_START or
 * AUTH_INIT_FAIL, drops any stored authorization and asks the platform for the user's info. SDK
 * callbacks for the user-info action become messages on a main-thread handler, and handleMessage
 * maps them to AUTH_CANCEL, AUTH_FAIL or AUTH_SUCCESS; on success it builds a ShareLoginBean from
 * the platform's stored user data.
 */
package com.zalviren.speedandroid.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.zalviren.speedandroid.utils.GsonUtils;
import com.mob.MobSDK;

import java.io.Serializable;
import java.util.HashMap;

public class ShareSdkLoginApi implements Handler.Callback {

    /**
     * Public state codes passed as the first argument of onShareLoginCallBack; callers compare
     * against these constants.
     */
    public static final int AUTH_CANCEL = 1022;
    public static final int AUTH_FAIL = 766;
    public static final int AUTH_INIT_FAIL = 1278;
    public static final int AUTH_START = 1534;
    public static final int AUTH_SUCCESS = 510;

    private String platform;
    private Context context;

    /**
     * Private message codes used only between the SDK callbacks and handleMessage.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;

    /**
     * Bound to the main Looper with this class as callback, so listener calls and the toast run on
     * the main thread whatever thread the SDK calls back on.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    private final ShareLoginListener loginListener;

    /**
     * Login result; handleMessage fills only openid, unionid, nickname, avatar and sex, so
     * province and city stay null.
     */
    public static class ShareLoginBean implements Serializable {

        private String unionid;
        private String openid;
        private String nickname;
        private String avatar;
        private String sex;
        private String province;
        private String city;

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    public interface ShareLoginListener {

        void onShareLoginCallBack(int state, String platform, ShareLoginBean bean);

    }

    /**
     * The listener is required: every outcome path calls it without a null check.
     */
    public ShareSdkLoginApi(ShareLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 执行授权,获取用户信息
     */
    public void login(Activity activity) {
        this.context = activity;

        MobSDK.init(activity);

        // Reads the name stored by setPlatform, so setPlatform must be called first; if ShareSDK
        // returns no platform, the flow ends with AUTH_INIT_FAIL alone.
        Platform platform = ShareSDK.getPlatform(this.platform);
        if (platform == null) {
            loginListener.onShareLoginCallBack(AUTH_INIT_FAIL, this.platform, null);
            return;
        }

        loginListener.onShareLoginCallBack(AUTH_START, this.platform, null);

        // 判断指定平台是否已经完成授权
        if (platform.isAuthValid()) {
            // A still-valid authorization is removed so each login authorizes again instead of
            // reusing the stored account.
            platform.removeAccount(true);
        }

        platform.SSOSetting(false);  //设置false表示使用SSO方式授权，一般是客户端授权，如果设置成true表示仅使用web形式授权
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // Only the user-info action is forwarded and other actions are dropped; the
                // platform name, not the object, is sent and looked up again in handleMessage.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.arg2 = action;
                    msg.obj = plat.getName();
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.arg2 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                }
                // The stack trace is printed for any action, while only user-info errors reach the
                // listener.
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform plat, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_CANCEL;
                    msg.arg2 = action;
                    msg.obj = plat;
                    handler.sendMessage(msg);
                }
            }
        });
        platform.showUser(null);   //手动授权
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // Reports the name held in the field, whereas success reports the name carried by
                // the message.
                loginListener.onShareLoginCallBack(AUTH_CANCEL, platform, null);
            }
            break;
            case MSG_AUTH_ERROR: {
                loginListener.onShareLoginCallBack(AUTH_FAIL, platform, null);
                // 授权异常
                Throwable t = (Throwable) msg.obj;
                // A null exception message appears as the text null in the toast.
                String message = "第三方登录异常: " + t.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                t.printStackTrace();

            }
            break;
            case MSG_AUTH_COMPLETE: {
                // 授权成功
                String userPlatform = (String) msg.obj;
                {
                    // User name, icon, gender and id are read from the platform's PlatformDb once
                    // the user-info request has completed.
                    Platform plat = ShareSDK.getPlatform(userPlatform);

                    PlatformDb db = plat.getDb();
                    String userNickName = db.getUserName();
                    String userPhoto = db.getUserIcon();
                    String userGender = db.getUserGender();
                    String userID = db.getUserId();

                    //通过 exportData() 获取数据中的 unionid
                    String unionData = GsonUtils.getStringFromJSON(db.exportData(), "unionid");
                    ShareLoginBean bean = new ShareLoginBean();
                    bean.setOpenid(userID);
                    bean.setUnionid(unionData);
                    bean.setNickname(userNickName);
                    bean.setAvatar(userPhoto);
                    bean.setSex(userGender);


                    loginListener.onShareLoginCallBack(AUTH_SUCCESS, userPlatform, bean);

                }
            }
            break;
            default:
                break;
        }
        // Returning false lets Handler go on to its own handleMessage, which this plain Handler
        // does not override.
        return false;
    }
}
