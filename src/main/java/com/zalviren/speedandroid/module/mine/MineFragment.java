/*
 * Builds the personal-center page: it binds the layout's views, opens local screens or fixed web
 * pages on taps, and fills balances, invite statistics, membership expiry, star rating and badge
 * tints from one POST request. Bound views and the EventBus subscription live between onCreateView
 * and onDestroyView, so the network callback checks that the views still exist before touching
 * them. getData runs when the page becomes visible, when a login-status event arrives while the
 * page is visible and the user is logged in, and after the profile editor returns RESULT_OK.
 * Fields missing from the response leave the views showing whatever they showed before.
 */
package com.zalviren.speedandroid.module.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseFragment;
import com.zalviren.speedandroid.helper.LoginStatusEvent;
import com.zalviren.speedandroid.helper.UserBean;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.module.mine.bean.UserEntity;
import com.zalviren.speedandroid.module.reward.GoldCoinActivity;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.utils.DateUtils;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.ToastUtil;
import com.zalviren.speedandroid.utils.ValidateUtils;
import com.zalviren.speedandroid.utils.glide.GlideHelper;
import com.zalviren.speedandroid.web.ui.WebViewActivity;
import com.willy.ratingbar.ScaleRatingBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.chongzhiTv)
    TextView chongzhiTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.inviteCodeTv)
    TextView inviteCodeTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.flagTv)
    TextView flagTv;
    @BindView(R.id.flagTvTv)
    TextView flagTvTv;
    @BindView(R.id.messageFlipper)
    ViewFlipper messageFlipper;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; it is the handle that
     * clears the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.choujiang1Iv)
    ImageView choujiangIv;
    @BindView(R.id.benjintixianTv)
    TextView benjintixianTv;
    @BindView(R.id.avatarIv)
    ImageView avatarIv;
    @BindView(R.id.banjiangTv)
    TextView banjiangTv;
    @BindView(R.id.benyueTixianTv)
    TextView benyueTixianTv;
    @BindView(R.id.benyueyaoqingTv)
    TextView benyueyaoqingTv;
    @BindView(R.id.chaKanQuanBuShiYongTv)
    TextView chaKanQuanBuShiYongTv;
    @BindView(R.id.copyTv)
    TextView copyTv;
    @BindView(R.id.dianLiangXunZhangTv)
    TextView dianLiangXunZhangTv;
    @BindView(R.id.dianfubenjinTv)
    TextView dianfubenjinTv;
    @BindView(R.id.dingdanTv)
    TextView dingdanTv;
    @BindView(R.id.feedbackTv)
    TextView feedbackTv;
    @BindView(R.id.giftTv)
    TextView giftTv;
    @BindView(R.id.group_2)
    TextView group2;
    @BindView(R.id.group_2_iv)
    ImageView group2Iv;
    @BindView(R.id.group_6)
    TextView group6;
    @BindView(R.id.group_6_iv)
    ImageView group6Iv;
    @BindView(R.id.group_7)
    TextView group7;
    @BindView(R.id.group_7_iv)
    ImageView group7Iv;
    @BindView(R.id.group_8)
    TextView group8;
    @BindView(R.id.group_8_iv)
    ImageView group8Iv;
    @BindView(R.id.group_9)
    TextView group9;
    @BindView(R.id.group_9_iv)
    ImageView group9Iv;
    @BindView(R.id.guanzhuweiboTv)
    TextView guanzhuweiboTv;
    @BindView(R.id.helpTv)
    TextView helpTv;
    @BindView(R.id.jiedongshouyiTv)
    TextView jiedongshouyiTv;
    @BindView(R.id.jinbiTv)
    TextView jinbiTv;
    @BindView(R.id.jinbileyuanTv)
    TextView jinbileyuanTv;
    @BindView(R.id.jingqingqidaiTv)
    TextView jingqingqidaiTv;
    @BindView(R.id.leijishouyiTv)
    TextView leijishouyiTv;
    @BindView(R.id.leijiyaoqingTv)
    TextView leijiyaoqingTv;
    @BindView(R.id.lequanbiTv)
    TextView lequanbiTv;
    @BindView(R.id.lianxikefuTv)
    TextView lianxikefuTv;
    @BindView(R.id.lijirenzhengTv)
    TextView lijirenzhengTv;
    @BindView(R.id.maijiaxiuTv)
    TextView maijiaxiuTv;
    @BindView(R.id.meirirenwuTv)
    TextView meirirenwuTv;
    @BindView(R.id.myInviteShouyiTv)
    TextView myInviteShouyiTv;
    @BindView(R.id.myInviteTv)
    TextView myInviteTv;
    @BindView(R.id.pingjiaTv)
    TextView pingjiaTv;
    @BindView(R.id.ratingbar)
    ScaleRatingBar ratingbar;
    @BindView(R.id.shenqingTv)
    TextView shenqingTv;
    @BindView(R.id.shenqingshouyiTv)
    TextView shenqingshouyiTv;
    @BindView(R.id.tixianTv)
    TextView tixianTv;
    @BindView(R.id.yaoqingyoujiangTv)
    TextView yaoqingyoujiangTv;
    @BindView(R.id.zanZhuTv)
    TextView zanZhuTv;
    @BindView(R.id.zanzhufanliTv)
    TextView zanzhufanliTv;
    @BindView(R.id.zhandouzhiTv)
    TextView zhandouzhiTv;
    @BindView(R.id.zhongjianglvTv)
    TextView zhongjianglvTv;
    @BindView(R.id.zhuanxianjinTv)
    TextView zhuanxianjinTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view returned by super, so it cannot come before that call; the
        // EventBus registration here is paired with the unregister in onDestroyView, and
        // registering again without unregistering makes EventBus throw.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields back to null, which is what the nameTv null check in
        // getData's callback detects.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Reloads a fixed drawable into the draw image; onEvent and onActivityResult call this
        // again before refetching data.
        GlideHelper.INSTANCE.loadImage(choujiangIv, R.mipmap.leakcollect);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads data each time the host marks the page visible; this can happen before the view
        // exists, and the callback then drops the response.
        if (isVisibleToUser)
            getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStatusEvent event) {
        initView();
        if (getUserVisibleHint() && UserHelper.isLogin())//页面显示时刷新，未显示的等显示时加载
            getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the avatar click, so only a successful return from
        // EditUserInfoActivity triggers the refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            //编辑用户信息后
            initView();
            getData();
        }

    }

    private void refreshUI(UserBean userInfo) {

    }

    @OnClick({R.id.avatarIv, R.id.nameTv, R.id.copyTv, R.id.timeTv, R.id.zanZhuTv, R.id.dianLiangXunZhangTv,
            R.id.group_2, R.id.group_6, R.id.group_7, R.id.group_8, R.id.group_9, R.id.messageFlipper,
            R.id.chaKanQuanBuShiYongTv, R.id.giftTv, R.id.banjiangTv, R.id.dingdanTv, R.id.pingjiaTv, R.id.shenqingTv,
            R.id.chongzhiTv, R.id.dianfubenjinTv, R.id.tixianTv, R.id.jinbiTv, R.id.lequanbiTv, R.id.myInviteTv,
            R.id.leijiyaoqingTv, R.id.benyueyaoqingTv, R.id.flagTv, R.id.lijirenzhengTv, R.id.jiedongshouyiTv,
            R.id.myInviteShouyiTv, R.id.leijishouyiTv, R.id.benyueTixianTv, R.id.zanzhufanliTv, R.id.shenqingshouyiTv,
            R.id.meirirenwuTv, R.id.yaoqingyoujiangTv, R.id.zhuanxianjinTv, R.id.zhongjianglvTv, R.id.jinbileyuanTv,
            R.id.guanzhuweiboTv, R.id.benjintixianTv, R.id.maijiaxiuTv, R.id.jingqingqidaiTv, R.id.lianxikefuTv,
            R.id.helpTv, R.id.feedbackTv, R.id.zhandouzhiTv})
    public void onClick(View view) {
        // Ids listed in @OnClick without a case, such as nameTv, timeTv and the group_ badges,
        // fall through and do nothing.
        switch (view.getId()) {
            case R.id.avatarIv:
                // Logged-in users edit their profile with request code 100, whose RESULT_OK is
                // handled in onActivityResult; everyone else is sent to LoginActivity.
                if (UserHelper.isLogin()) {
                    startActivityForResult(EditUserInfoActivity.class, 100);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.copyTv://邀请码复制
                // Copies whatever inviteCodeTv currently shows, which is the user_sn from the last
                // successful getData, or the layout's own text before then.
                myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                myClip = ClipData.newPlainText("text", inviteCodeTv.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                ToastUtil.showToast(getActivity(),"复制成功");
                break;
            case R.id.chongzhiTv://充值
                startActivity(GoldCoinActivity.class);
                break;

            case R.id.lianxikefuTv:
                // The remaining cases each open WebViewActivity on a fixed URL; several ids share
                // one target, for example tixianTv, dianfubenjinTv and benjintixianTv all open the
                // withdrawal page.
                WebViewActivity.startActivity(getActivity(),"https://your-tenant.udesk.cn/im_client/?web_plugin_id=YOUR_WEB_PLUGIN_ID");
                break;

            case R.id.jinbiTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/coinRecord.html?from=indexAndroid");
                break;

            case R.id.shenqingTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/mineUse.html?list=1&from=indexAndroid");
                break;

            case R.id.giftTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/mineUse.html?list=4&from=indexAndroid");
                break;

            case R.id.pingjiaTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/mineUse.html?list=3&from=indexAndroid");
                break;

            case R.id.dianLiangXunZhangTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/buyShowSign.html?from=indexAndroid");
                break;

            case R.id.maijiaxiuTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/buyShowSign.html?from=indexAndroid");
                break;

            case R.id.dingdanTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/mineUse.html?list=50&from=indexAndroid");
                break;

            case R.id.chaKanQuanBuShiYongTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/mineUse.html?from=indexAndroid");
                break;

            case R.id.dianfubenjinTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/cashWithdrawal.html?from=indexAndroid");
                break;

            case R.id.tixianTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/cashWithdrawal.html?from=indexAndroid");
                break;

            case R.id.benjintixianTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/cashWithdrawal.html?from=indexAndroid");
                break;

            case R.id.lequanbiTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/iconPrizeDraw.html?from=indexAndroid");
                break;

            case R.id.banjiangTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/mineUse.html?list=2&from=indexAndroid");
                break;

            case R.id.jinbileyuanTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/iconPrizeDraw.html?from=indexAndroid");
                break;

            case R.id.meirirenwuTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/task.html?from=indexAndroid");
                break;

            case R.id.yaoqingyoujiangTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/inviteActive.html?from=indexAndroid");
                break;

            case R.id.myInviteTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/inviteDetail.html?from=indexAndroid");
                break;

            case R.id.myInviteShouyiTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/inviteMain.html?type=2&from=indexAndroid");
                break;

            case R.id.helpTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/helpCenter.html");
                break;

            case R.id.guanzhuweiboTv:
                WebViewActivity.startActivity(getActivity(),"https://weibo.com/");
                break;

            case R.id.feedbackTv://意见反馈
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/feedback.html");
                break;

            case R.id.zhongjianglvTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/center/mineWinRate.html?from=indexAndroid");
                break;

            case R.id.zanZhuTv:
                WebViewActivity.startActivity(getActivity(),"https://m.store.example/recharge.html?from=indexAndroid");
                break;
        }


    }

    /**
     * 获取个人中心数据
     */
    private void getData() {
        // The request body is an empty map, so the server has to identify the user by some other
        // means than these parameters.
        HashMap<String,String> map = new HashMap<>();
        NetworkManager.INSTANCE.post("https://www.store.example/index.php/home/User/personal", map, new OnRequestCallBack() {
            @Override
            public void onOk(String str) {
                // Handles a callback that arrives after onDestroyView unbound the views, or before
                // they were bound; nameTv stands in for all bound views.
                if (nameTv == null) {//视图未创建或已销毁
                    return;
                }
                UserEntity entity= GsonUtils.jsonToBean(str,UserEntity.class);
                // Without an entity and its user object nothing can be shown, so the whole update
                // stops and the screen keeps its earlier values.
                if(!ValidateUtils.isValidate(entity)){
                    return;
                }
                if(!ValidateUtils.isValidate(entity.getUser())){
                    return;
                }
                if(ValidateUtils.isValidate(entity.getUser().getNickname())){
                    // Each field below is written only when ValidateUtils accepts it, so a missing
                    // or empty value leaves that view's previous text in place.
                    nameTv.setText(entity.getUser().getNickname());
                }
                if(ValidateUtils.isValidate(entity.getUser().getHead_pic())){
                    GlideHelper.INSTANCE.loadCircleImage(avatarIv, entity.getUser().getHead_pic());
                }
                if(ValidateUtils.isValidate(entity.getMoney().getAdvance_principal())){//垫付本金
                    // Money and count values get a unit suffix appended to the raw server string,
                    // with no number formatting.
                    dianfubenjinTv.setText(entity.getMoney().getAdvance_principal()+"元");
                }
                if(ValidateUtils.isValidate(entity.getMoney().getCan_withdrawal_num())){//提现
                    tixianTv.setText(entity.getMoney().getCan_withdrawal_num()+"元");
                }
                if(ValidateUtils.isValidate(entity.getGold().getGold())){//金币
                    jinbiTv.setText(entity.getGold().getGold()+"个");
                }
                if(ValidateUtils.isValidate(entity.getMoney().getWait_return_principal())){//乐券币
                    lequanbiTv.setText(entity.getMoney().getWait_return_principal()+"元");
                }

                if(ValidateUtils.isValidate(entity.getInviting_num_arr().getInviting_num())){//累计邀请累积邀请人数
                    leijiyaoqingTv.setText(entity.getInviting_num_arr().getInviting_num()+"人");
                }

                if(ValidateUtils.isValidate(entity.getInviting_num_arr().getMonth_num())){//本月邀请
                    benyueyaoqingTv.setText(entity.getInviting_num_arr().getMonth_num()+"人");
                }

                if(ValidateUtils.isValidate(entity.getInviting_money_arr().getAll_money())){//累计收益
                    leijishouyiTv.setText(entity.getInviting_money_arr().getAll_money()+"元");
                }

                if(ValidateUtils.isValidate(entity.getInviting_money_arr().getFriend_withdrawal_month_money())){//本月提现
                    benyueTixianTv.setText(entity.getInviting_money_arr().getFriend_withdrawal_month_money()+"元");
                }

                if(ValidateUtils.isValidate(entity.getInviting_money_arr().getSponsor_month_money())){//赞助返利
                    zanzhufanliTv.setText(entity.getInviting_money_arr().getSponsor_month_money()+"元");
                }

                if(ValidateUtils.isValidate(entity.getInviting_money_arr().getAll_month_money())){//申请收益
                    shenqingshouyiTv.setText(entity.getInviting_money_arr().getAll_month_money()+"元");
                }

                if(ValidateUtils.isValidate(entity.getUser().getUser_sn())){//邀请码
                    // Also the text that the copy button places on the clipboard.
                    inviteCodeTv.setText(entity.getUser().getUser_sn());
                }

                // A value of zero counts as not activated; otherwise it is multiplied by 1000 to
                // get milliseconds and compared with the clock, so an expiry of 1000 gives
                // 1,000,000 ms, which is in the past and also shows 未开通.
                if(entity.getUser().getShokey_time() == 0){//开通到期时间
                    timeTv.setText("未开通");
                }else if(entity.getUser().getShokey_time() * 1000L < System.currentTimeMillis()){
                    timeTv.setText("未开通");
                }else{
                    // Still valid: the millisecond value is passed to DateUtils.getStrTime2 as a
                    // string for display.
                    timeTv.setText(DateUtils.getStrTime2(entity.getUser().getShokey_time() * 1000L + ""));
                }


                //星级
                Double allStart = Double.parseDouble(entity.getUser().getReal_rank()) + Double.parseDouble(entity.getUser().getPic_rank())
                        + Double.parseDouble(entity.getUser().getContent_rank());
                // Three rank strings are parsed and averaged, then rounded up to a whole star; for
                // ranks 4, 4 and 5 the sum is 13, the average is 4.333 and the bar shows 5.
                ratingbar.setRating((int) formatDouble2(allStart/3));


                //会员标志

                if(entity.getUser().getShow() !=null){
                    // A flag equal to 1 tints the matching badge with the theme color; other
                    // values leave it as it is, and an earlier tint is never cleared here.
                    if (entity.getUser().getShow().getModel_show()==1){
                        setImageViewColor(group2Iv);
                    }
                    if (entity.getUser().getShow().getHandsome_show()==1){
                        setImageViewColor(group6Iv);
                    }
                    if (entity.getUser().getShow().getChildren_show()==1){
                        setImageViewColor(group7Iv);
                    }
                    if (entity.getUser().getShow().getMother_infant_show()==1){
                        setImageViewColor(group8Iv);
                    }
                    if (entity.getUser().getShow().getQuinquagenarian_show()==1){
                        setImageViewColor(group9Iv);
                    }
                }

                // Only a level above 1 counts as a junior member; a level of 1 or lower gets the
                // ordinary-member text along with the upgrade hint.
                if(entity.getUser().getLevel() >1){
                    flagTv.setText("你当前是 初级会员");
                    flagTvTv.setText("享受收益");

                }else{
                    flagTv.setText("你当前是 普通会员");
                    flagTvTv.setText("升级初级会员，享受收益");
                }



            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * RoundingMode.UP rounds away from zero at scale 0, so 4.01 becomes 5.0 and -4.01 becomes
     * -5.0, while whole numbers stay unchanged.
     */
    public static double formatDouble2(double d) {
        return  new BigDecimal(d).setScale(0, RoundingMode.UP).doubleValue();
    }

    public static void  setImageViewColor(ImageView imageView) {
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views that share the same resource; DrawableCompat.wrap makes tinting work on older
        // platform versions.
        Drawable wrappedDrawable = DrawableCompat.wrap(imageView.getDrawable().mutate());
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(imageView.getResources().getColor(R.color.colorTheme)));
        imageView.setImageDrawable(wrappedDrawable);
    }

    /**
     * Used only by the copy case in onClick, where both are assigned again on every tap.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

}
