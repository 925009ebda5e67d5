/*
 * Shows a reward summary: when initView runs, it requests reward counts and writes four formatted
 * lines, with the number in each shown in the theme color. Two detail links open fixed web pages.
 * Views are bound in onCreateView and unbound in onDestroyView. The request callback checks
 * getView() first, because after unbinding the text fields are null and a late response would fail
 * on them.
 */
package com.zalviren.speedandroid.module.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.zhouwei.library.CustomPopWindow;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseFragment;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.StringUtil;
import com.zalviren.speedandroid.utils.ValidateUtils;
import com.zalviren.speedandroid.web.ui.WebViewActivity;

import java.util.HashMap;

public class RewardFragment extends BaseFragment {
    View rootView;
    Unbinder unbinder;
    @BindView(R.id.earn_detail_1)
    TextView earnDetail1;
    @BindView(R.id.earn_1)
    TextView earn1;
    @BindView(R.id.earn_2)
    TextView earn2;
    @BindView(R.id.earn_3)
    TextView earn3;
    @BindView(R.id.earn_4)
    TextView earn4;
    @BindView(R.id.earn_detail_2)
    TextView earnDetail2;
    @BindView(R.id.dataLLy)
    LinearLayout dataLLy;


    CustomPopWindow customPopWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward;
    }

    /**
     * The base class inflates the layout given by getLayoutId. The binding must run on that
     * returned view, and the Unbinder is kept for onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls earn1 to earn4, which is why onOk must stop once getView() is null.
        unbinder.unbind();
    }

    @Override
    protected void initView() {
        // Sends an empty parameter map; the response decides every value that is shown.
        NetworkManager.INSTANCE.post("https://www.store.example/index.php/Home/User/getNewFiveReward", new HashMap<String, String>(), new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                // 页面已销毁时不再更新
                if (getView() == null) return;
                // The entity and its num object are each checked with ValidateUtils.isValidate
                // before any getter is used. If either check fails, the texts stay as the layout
                // set them.
                RewardEntity rewardEntity = GsonUtils.jsonToBean(data, RewardEntity.class);
                if (ValidateUtils.isValidate(rewardEntity)) {
                    if (ValidateUtils.isValidate(rewardEntity.getNum())) {
                        // The count is turned into a String with + "" and used twice: once as the
                        // format argument for earn_1, and once as the text passed to changeColor
                        // with colorTheme. For example, a count of 3 is both inserted into the
                        // format and passed as "3".
                        earn1.setText(StringUtil.changeColor(String.format(getActivity().getString(R.string.earn_1), rewardEntity.getNum().getMonthly_invitation() + ""), rewardEntity.getNum().getMonthly_invitation() + "", R.color.colorTheme));
                        earn2.setText(StringUtil.changeColor(String.format(getActivity().getString(R.string.earn_2), rewardEntity.getNum().getInviting_trial_num() + ""), rewardEntity.getNum().getInviting_trial_num() + "", R.color.colorTheme));
                        earn3.setText(StringUtil.changeColor(String.format(getActivity().getString(R.string.earn_3), rewardEntity.getNum().getWithdrawals_inviting_amount() + ""), rewardEntity.getNum().getWithdrawals_inviting_amount() + "", R.color.colorTheme));
                        earn4.setText(StringUtil.changeColor(String.format(getActivity().getString(R.string.earn_4), rewardEntity.getNum().getGold() + ""), rewardEntity.getNum().getGold() + "", R.color.colorTheme));
                    }
                }
            }

            // Errors are ignored, so the four lines keep their layout text.
            @Override
            public void onError(int code, String error) {
            }
        });

    }


    /**
     * Both links open the same page and differ only in the type query value, 1 or 2.
     */
    @OnClick({R.id.earn_detail_1, R.id.earn_detail_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.earn_detail_1:
                WebViewActivity.startActivity(getActivity(), "https://m.store.example/center/inviteMain.html?type=1&from=indexAndroid");
                break;
            case R.id.earn_detail_2:
                WebViewActivity.startActivity(getActivity(), "https://m.store.example/center/inviteMain.html?type=2&from=indexAndroid");
                break;

        }


    }
}
