/*
 * Settings screen that shows the cache size and a version label, opens the account pages, and
 * clears the cache or logs out after a confirmation dialog. It remembers whether the profile
 * editor returned RESULT_OK, and leaving through the back icon or the back key passes that result
 * to the caller through close().
 */
package com.zalviren.speedandroid.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.utils.CacheUtil;
import com.zalviren.speedandroid.utils.DialogUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.clear_cache_rlt)
    LinearLayout clearCacheRlt;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.login_out_tv)
    TextView loginOutTv;
    /**
     * Becomes true once EditUserInfoActivity returns RESULT_OK; close() reads it to decide whether
     * to report RESULT_OK.
     */
    private boolean isEditSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // The size is computed once here and again only after a cache clear.
        cacheSizeTv.setText(CacheUtil.getCacheSize(mContext));
        versionTv.setText("1.0 20190730_165417");
    }

    @OnClick({R.id.back_iv, R.id.person_info_tv, R.id.login_password_tv, R.id.change_phone_tv, R.id.check_version_tv,
            R.id.clear_cache_rlt, R.id.login_out_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                close();
                break;
            case R.id.person_info_tv:
                // Request code 100 is the code onActivityResult checks in order to record the
                // edit.
                startActivityForResult(EditUserInfoActivity.class, 100);
                break;
            case R.id.change_phone_tv:
                startActivity(BindPhoneActivity.class);
                break;
            case R.id.login_password_tv:
                startActivity(ChangeLoginPasswordActivity.class);
                break;
            case R.id.clear_cache_rlt:
                DialogUtils.showDefaultDialog(mContext, "", "确定清除缓存？", new DialogUtils.DialogImpl() {
                    @Override
                    public void onOk() {
                        CacheUtil.cleanAllCache(mContext);
                        showToast("清除完毕");
                        // The label is recomputed after cleaning, so it shows what remains rather
                        // than a fixed zero.
                        cacheSizeTv.setText(CacheUtil.getCacheSize(mContext));
                    }
                });

                break;
            case R.id.login_out_tv:
                DialogUtils.showDefaultDialog(mContext, "", "确定退出登录?", new DialogUtils.DialogImpl() {
                    @Override
                    public void onOk() {
                        UserHelper.loginOut();
                        // Logout calls finish() directly, so it skips close() and reports no
                        // result even after a profile edit.
                        finish();
                    }
                });

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here so it goes through close() and passes on the edit result;
        // returning true stops the default handling from finishing without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        if (isEditSuccess) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            //编辑用户信息后
            isEditSuccess = true;
        }

    }
}
