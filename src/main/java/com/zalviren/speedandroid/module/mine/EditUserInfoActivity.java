/*
 * Shows and edits the signed-in user's profile. onCreate first fills the nickname and avatar from
 * the user cached in UserHelper. Two posts then refresh the rows: one loads the account (nickname,
 * avatar, mobile, sex) into userEntity, and the other loads extra details (address, QQ, birthday,
 * labels) into userInfoBean. Gender and birthday are saved in place through the saveInfo endpoint,
 * while the address, QQ, phone, safety and label rows open web pages. A new avatar flows from the
 * picker result through upload on a worker thread into submit, which saves it as head_pic and sets
 * RESULT_OK.
 */
package com.zalviren.speedandroid.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.helper.ImageHelper;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.module.mine.bean.UserBean;
import com.zalviren.speedandroid.module.mine.bean.UserInfoBean;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.utils.DateUtils;
import com.zalviren.speedandroid.utils.DialogUtils;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.glide.GlideHelper;
import com.zalviren.speedandroid.web.ui.WebViewActivity;
import com.zalviren.speedandroid.widget.MineItemLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_menu_tv)
    TextView titleSaveTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.change_avatar_rlt)
    RelativeLayout changeAvatarRlt;
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.nameMil)
    MineItemLayout nameMil;
    @BindView(R.id.genderMil)
    MineItemLayout genderMil;
    @BindView(R.id.birthdayMil)
    MineItemLayout birthdayMil;
    @BindView(R.id.address)
    MineItemLayout address;
    @BindView(R.id.qq)
    MineItemLayout qq;
    @BindView(R.id.phone)
    MineItemLayout phone;
    @BindView(R.id.safe)
    MineItemLayout safe;
    @BindView(R.id.tag)
    MineItemLayout tag;
    @BindView(R.id.logoutBt)
    Button logoutBt;

    /**
     * Local path of the compressed image chosen in onActivityResult, null until a picture is
     * picked. save() uses it to choose between uploading a new file and resubmitting the cached
     * avatar URL.
     */
    private String compressPath;
    /**
     * Extra profile details from the userInfo request, read only to fill the label, address, QQ
     * and birthday rows.
     */
    UserInfoBean userInfoBean;
    /**
     * Account data from getUser, null until that response arrives, which is why the gender click
     * checks it first. updateGender writes the new sex back into it, so the one-time rule holds
     * without a reload.
     */
    UserBean userEntity;
    /**
     * Client used only by upload, which adds its own token header instead of going through
     * NetworkManager.
     */
    private final OkHttpClient client = new OkHttpClient();
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);

        titleTv.setText("个人信息");
        titleSaveTv.setVisibility(View.GONE);
        // Cached values appear at once; the getUser response below replaces the avatar when it
        // arrives, but it fills nameMil and leaves this edit box alone.
        userNameEt.setText(UserHelper.getUser().getUser().getNickname());
        GlideHelper.INSTANCE.loadCircleImage(avatarIv, UserHelper.getUser().getUser().getHead_pic());
        NetworkManager.INSTANCE.post("https://www.backend.example/index.php/home/User/getUser", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String result) {

                userEntity = GsonUtils.jsonToBean(result, UserBean.class);
                nameMil.setRightText(userEntity.getNickname());
                GlideHelper.INSTANCE.loadCircleImage(avatarIv, userEntity.getHead_pic());
                phone.setRightText(userEntity.getMobile());
                // Sex codes map as 1 to 男 and 2 to 女; any other value, such as 0, leaves the row
                // blank.
                if (userEntity.getSex() == 1) {
                    genderMil.setRightText("男");
                } else if (userEntity.getSex() == 2) {
                    genderMil.setRightText("女");
                } else {
                    genderMil.setRightText("");
                }

            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });

        NetworkManager.INSTANCE.post("https://www.backend.example/index.php/Home/User/userInfo", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                userInfoBean = GsonUtils.jsonToBean(result, UserInfoBean.class);
                // getInterest_label() is dereferenced directly, so the response must include the
                // list; an empty list leaves the row's default text.
                if (userInfoBean.getInterest_label().size() > 0) {
                    tag.setRightText("已添加");
                }
                // getInfo() and getContact_information() are also used without checks, so the
                // response must carry them; only the nested address object may be null.
                if (userInfoBean.getInfo().getAddress() != null) {
                    address.setRightText(userInfoBean.getInfo().getAddress().getAddress());
                } else {
                    address.setRightText("");
                }
                // An empty QQ shows the prompt text 联系QQ rather than a blank row.
                if (TextUtils.isEmpty(userInfoBean.getContact_information().getQq())) {
                    qq.setRightText("联系QQ");
                } else {
                    qq.setRightText(userInfoBean.getContact_information().getQq());
                }

                // An empty birthday leaves whatever the layout shows by default.
                if (!TextUtils.isEmpty(userInfoBean.getInfo().getBirthday())) {
                    birthdayMil.setRightText(userInfoBean.getInfo().getBirthday());
                }

            }

            // A failure here leaves the rows as the cache and layout set them.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Handles all eleven clickable views, chosen by id; the generated binding forwards each of
     * their clicks here through a debounced listener.
     */
    @OnClick({R.id.back_iv, R.id.title_menu_tv, R.id.change_avatar_rlt, R.id.genderMil,
            R.id.birthdayMil, R.id.qq, R.id.address, R.id.safe, R.id.phone,R.id.tag,
            R.id.logoutBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_menu_tv:
                save();
                break;
            case R.id.change_avatar_rlt:
                // A picked avatar comes back through onActivityResult, which handles
                // PictureConfig.CHOOSE_REQUEST results.
                ImageHelper.showAvatarChoose(this);
                break;
            case R.id.genderMil:
                // Gender can be set only once. The dialog opens only after getUser has loaded and
                // while sex is still 0; for example, sex 1 or 2, or a getUser request still
                // pending, makes the tap do nothing.
                if (userEntity == null || userEntity.getSex() != 0) {
                    return;
                }
                DialogUtils.showBottomMenuDialog(this, "性别", "男", "女", new DialogUtils.BottomMenuDialogImpl() {
                    @Override
                    public void onMenu1() {
                        // The row changes before the request is sent; updateGender blanks it again
                        // if the save fails.
                        genderMil.setRightText("男");
                        updateGender("1");

                    }

                    @Override
                    public void onMenu2() {
                        genderMil.setRightText("女");
                        updateGender("2");
                    }
                });
                break;
            case R.id.birthdayMil:

                // The picked date's millisecond timestamp is passed as a string to
                // DateUtils.getStrTime2, and the formatted text is both posted as birthday and
                // shown on success.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = DateUtils.getStrTime2(date.getTime()+"");
                        Map<String, String> map = new HashMap<>();
                        map.put("birthday", time);
                        showProgress();
                        NetworkManager.INSTANCE.post("https://www.backend.example/index.php/Home/User/saveInfo", map, new OnRequestCallBack() {
                            @Override
                            public void onOk(String result) {
                                hideProgress();
                                showToast("修改成功");
                                // The birthday row changes only after the server accepts the
                                // value, unlike gender, which updates first.
                                birthdayMil.setRightText(time);
                            }

                            @Override
                            public void onError(int code, String message) {
                                hideProgress();
                            }
                        });
                    }
                }).build();
                pvTime.show();
                break;
            // These rows open web pages; this screen refreshes their values only the next time it
            // is created.
            case R.id.address:
                WebViewActivity.startActivity(this, "https://m.backend.example/center/address.html");
                break;
            case R.id.qq:
                WebViewActivity.startActivity(this, "https://m.backend.example/center/editQQ.html");
                break;
            case R.id.phone:
                WebViewActivity.startActivity(this, "https://m.backend.example/center/editPhone.html");
                break;
            case R.id.safe:
                WebViewActivity.startActivity(this, "https://m.backend.example/center/userSafe.html");
                break;
            case R.id.tag:
                WebViewActivity.startActivity(this, "https://m.backend.example/center/showLabel.html");
                break;
            case R.id.logoutBt:
                // Clears the stored login through UserHelper, then opens the login screen.
                UserHelper.loginOut();
                startActivity(LoginActivity.class);
                break;
        }
    }

    /**
     * Posts the sex code "1" or "2" to saveInfo. On success the code is parsed back into
     * userEntity, so the guard in onViewClicked blocks any further change. On failure the row is
     * blanked to match the sex that is still 0.
     */
    public void updateGender(final String gender) {
        Map<String, String> map = new HashMap<>();
        map.put("sex", gender);
        showProgress();
        NetworkManager.INSTANCE.post("https://www.backend.example/index.php/Home/User/saveInfo", map, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                showToast("修改成功");
                userEntity.setSex(Integer.parseInt(gender)); //只能修改一次性别
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                genderMil.setRightText("");
                showToast(message);
            }
        });
    }

    /**
     * Requires a non-empty nickname, then either uploads the picked file or, with no new image,
     * resubmits the cached head_pic. Only head_pic is sent; the nickname text is not part of the
     * request.
     */
    private void save() {
        if (TextUtils.isEmpty(userNameEt.getText().toString())) {
            showToast("请输入昵称");
            return;
        }

        if (compressPath != null) {
            upLoadImage();
        } else {
            submit(UserHelper.getUser().getUser().getHead_pic());
        }
    }

    /**
     * Upload path for save(), going through ImageHelper; the picker result uses upload(File)
     * instead. Progress is hidden before submit shows its own.
     */
    private void upLoadImage() {
        showProgress();
        ImageHelper.upLoadImage(compressPath, new ImageHelper.OnUpLoadImageCallBack() {
            @Override
            public void onSuccess(String url) {
                hideProgress();
                submit(url);
            }

            @Override
            public void onFail(String message) {
                hideProgress();
                showToast(message);
            }
        });
    }

    /**
     * Saves an avatar URL as head_pic. It can be called from upload's worker thread, so the image
     * load is posted to the UI thread. RESULT_OK tells the activity that started this screen that
     * the profile changed.
     */
    private void submit(final String member_avatar) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GlideHelper.INSTANCE.loadCircleImage(avatarIv, member_avatar);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("head_pic", member_avatar);
        showProgress();
        NetworkManager.INSTANCE.post("https://www.backend.example/index.php/Home/User/saveInfo", map, new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                showToast("修改成功");
                setResult(RESULT_OK);
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Reads index 0, so the returned selection must hold at least one item.
                    compressPath = selectList.get(0).getCompressPath();
                    GlideHelper.INSTANCE.loadCircleImage(avatarIv, compressPath);
                    upload(new File(compressPath));
                    break;
            }
        }
    }

    /**
     * Builds a multipart form with the file in part file, named head_image.jpg, and posts it with
     * the user's token header on a new thread. When the JSON body has status 200, its data string
     * goes to submit. An HTTP failure, any other status, an I/O error or malformed JSON ends in a
     * toast. The method itself returns null at once, before the upload finishes.
     */
    public String upload(File file) {

        showProgress();
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "head_image.jpg", fileBody)
                .build();

        // The upload runs synchronously, so it is moved off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder()
                            .url("https://www.backend.example/index.php/business/Index/uploadPic")
                            .addHeader("token", UserHelper.getCurrentToken())
                            .post(requestBody)
                            .build();

                    Response response = client.newCall(request).execute();
                    String s = response.body().string();
                    if (!response.isSuccessful()) {
                        hideProgress();
                        uploadFailed("上传失败");
                    } else {
                        JSONObject object = new JSONObject(s);
                        // A missing status field throws JSONException and falls into the generic
                        // failure branch. For example, status 200 leads to submit, while status
                        // 500 shows the msg text, or the default text if msg is absent.
                        int status = object.getInt("status");
                        if (status == 200) {
                            hideProgress();
                            String string_data = GsonUtils.getStringFromJSON(s, "data");
                            submit(string_data);
                        } else {
                            hideProgress();
                            uploadFailed(object.optString("msg", "上传失败"));
                        }
                    }
                } catch (IOException e) {
                    hideProgress();
                    uploadFailed("上传失败");
                } catch (JSONException e) {
                    hideProgress();
                    uploadFailed("上传失败");
                }
            }
        }).start();

        return null;
    }

    // 上传在子线程，提示回到主线程显示
    private void uploadFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

}
