/*
 * Shows the member level screen. It fetches the list of levels from the network, fills a header
 * with the user's avatar, the user's name, the first and last levels and a level count, and lists
 * every level in a RecyclerView. The views are bound by ButterKnife in onCreate before any of them
 * is used. The request callback writes both to those views and to mAdapter. The seek bar only
 * displays progress and never takes input.
 */
package com.zalviren.speedandroid.module.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.mine.bean.VipLevelBean;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.ValidateUtils;
import com.zalviren.speedandroid.utils.glide.GlideHelper;
import com.zalviren.speedandroid.widget.easyadapter.BaseViewHolder;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;

public class LevelActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_menu_tv)
    TextView titleMenuTv;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.userName_tv)
    TextView userNameTv;
    @BindView(R.id.level_name_tv)
    TextView levelNameTv;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.min_level_tv)
    TextView minLevelTv;
    @BindView(R.id.max_level_tv)
    TextView maxLevelTv;
    @BindView(R.id.level_count_tv)
    TextView levelCountTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned in onCreate after loadData is called. The request callback fills it through addAll.
     */
    private RecyclerArrayAdapter<VipLevelBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        ButterKnife.bind(this);
        titleTv.setText("会员等级");
        titleMenuTv.setText("积分明细");
        // Consume all touches so the progress bar is display-only
        seekBar.setOnTouchListener((v, event) -> true);
        // Shows the progress indicator and starts the request. The header and the list are filled
        // only when the request answers.
        loadData();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each VipLevelBean becomes one row built from item_level_list.
        recyclerView.setAdapter(mAdapter = new RecyclerArrayAdapter<VipLevelBean>(mContext) {
            @Override

            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(LevelActivity.this.mContext).inflate(R.layout.item_level_list, parent, false));
            }

            // Holds the two text views of a row so that setData does not look them up again.
            class ViewHolder extends BaseViewHolder<VipLevelBean> {
                TextView level_name_tv, grade_expoints_tv;

                public ViewHolder(View itemView) {
                    super(itemView);
                    level_name_tv = itemView.findViewById(R.id.level_name_tv);
                    grade_expoints_tv = itemView.findViewById(R.id.grade_expoints_tv);
                }

                @Override
                public void setData(VipLevelBean data) {
                    level_name_tv.setText(data.getLevel_name());
                    // The point threshold is shown as a number followed by a fixed suffix.
                    grade_expoints_tv.setText(data.getExppoints() + " 积分");
                }
            }
        });
    }

    /**
     * Posts an empty parameter map. Both callbacks hide the progress indicator before doing
     * anything else, so it is dismissed on success and on error alike.
     */
    private void loadData() {
        showProgress();
        NetworkManager.INSTANCE.post("https://www.level-service.example?", new HashMap<>(), new OnRequestCallBack() {
            @Override
            public void onOk(String result) {
                hideProgress();
                // Parses the response body into a list of levels using a TypeToken, because the
                // element type of a generic list cannot be passed as a plain class.
                List<VipLevelBean> vipLevelBeans = GsonUtils.jsonToBeanList(result, new TypeToken<List<VipLevelBean>>() {
                }.getType());
                // Below this point the code reads the first and last elements, so it relies on the
                // list holding at least one level.
                if (ValidateUtils.isValidate(vipLevelBeans)) {
                    GlideHelper.INSTANCE.loadCircleImage(avatarIv, UserHelper.getUser().getUser().getHead_pic());
                    userNameTv.setText(UserHelper.getUser().getUser().getNickname());
                    // For levels with thresholds of 0, 100 and 500, this label shows the first
                    // level's name over 0. The max label shows the last level's name over 500.
                    minLevelTv.setText(vipLevelBeans.get(0).getLevel_name() + "\n" + vipLevelBeans.get(0).getExppoints());
                    maxLevelTv.setText(vipLevelBeans.get(vipLevelBeans.size() - 1).getLevel_name() + "\n" +
                            vipLevelBeans.get(vipLevelBeans.size() - 1).getExppoints());
                    // The seek bar's range ends at the highest threshold: 500 in the example
                    // above.
                    seekBar.setMax(vipLevelBeans.get(vipLevelBeans.size() - 1).getExppoints());
                    levelCountTv.setText("分" + vipLevelBeans.size() + "个等级");
                    // The full list is appended to the adapter, including the first and last
                    // levels already shown in the header.
                    mAdapter.addAll(vipLevelBeans);
                }
            }

            @Override
            public void onError(int code, String message) {
                // On error the progress indicator is hidden and the server message is shown in a
                // dialog. The header and the list stay as they were.
                hideProgress();
                showHintDialog(message);
            }
        });
    }

    /**
     * Both views are routed here, but only the back view has a case. A click on the menu view
     * matches nothing in the switch and does nothing.
     */
    @OnClick({R.id.back_iv, R.id.title_menu_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
