/*
 * Builds a shopping home screen from three independent POST requests issued in initView. The first
 * feeds the banner carousel and a flipping list of prize winners. The second feeds a horizontal
 * list of today's new goods and the stacked topic blocks. The third prepares a four-column
 * category popup. Each response handler first checks getView(), so nothing is drawn once the view
 * is gone. The popup view built by the third request is shared with onClick, which shows it from
 * groupIv only after it exists; other buttons each open a fixed page in WebViewActivity.
 */
package com.zalviren.speedandroid.module.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseFragment;
import com.zalviren.speedandroid.module.home.GoodClassEntity;
import com.zalviren.speedandroid.module.home.HomeEntity;
import com.zalviren.speedandroid.module.home.HomeIndexGood;
import com.zalviren.speedandroid.module.home.adapter.GoodClassAdapter;
import com.zalviren.speedandroid.module.home.adapter.TodayGoodAdapter;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.utils.AppUtil;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.StringUtil;
import com.zalviren.speedandroid.utils.glide.GlideHelper;
import com.zalviren.speedandroid.web.ui.WebViewActivity;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.text)
    TextView text_tv;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView needs it to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.searchEtv)
    EditText searchEtv;
    @BindView(R.id.messageIv)
    ImageView messageIv;
    @BindView(R.id.boyouduihuanIv)
    ImageView boyouduihuanIv;
    @BindView(R.id.inviteIv)
    ImageView inviteIv;
    @BindView(R.id.zhongjiangIv)
    ImageView zhongjiangIv;
    @BindView(R.id.zhuanjinbiTv)
    TextView zhuanjinbiTv;
    @BindView(R.id.gaojiazhiTv)
    TextView gaojiazhiTv;
    @BindView(R.id.meirirenwuTv)
    TextView meirirenwuTv;
    @BindView(R.id.jbTv)
    TextView jbTv;
    @BindView(R.id.jdTv)
    TextView jdTv;
    @BindView(R.id.bizhongTv)
    TextView bizhongTv;
    @BindView(R.id.todayTv)
    TextView todayTv;
    @BindView(R.id.todayRly)
    RecyclerView todayRly;
    @BindView(R.id.filpper)
    ViewFlipper filpper;
    @BindView(R.id.bannerView)
    Banner bannerView;
    @BindView(R.id.zhuantiTv)
    TextView zhuantiTv;
    @BindView(R.id.topicLly)
    LinearLayout topicLly;
    @BindView(R.id.groupIv)
    ImageView groupIv;
    /**
     * Created anew on every groupIv click and read by the category item click handler to close the
     * popup.
     */
    CustomPopWindow customPopWindow;
    /**
     * Stays null until the category request succeeds, so groupIv clicks before then do nothing.
     */
    View popupView;

    /**
     * Factory that stores the given text in the arguments bundle under the key "text".
     */
    public static Fragment newInstance(String text) {

        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        // The banner hands each entry of the list given to setImages to this loader as an Object;
        // initBanner supplies strings, which is why the cast to String holds.
        bannerView.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                GlideHelper.INSTANCE.loadImage(imageView, (String) o, 10);
            }
        });


        // The three requests run with no ordering between them, so banner, goods and category
        // content can appear in any order; each handler only touches its own views.
        HashMap<String, String> params = new HashMap<>();
        NetworkManager.INSTANCE.post("https://www.mall.example/index.php/Home/Index/getBannerAndUser", params, new OnRequestCallBack() {
            @Override
            public void onOk(String s) {
                // 页面已销毁时不再更新
                if (getView() == null) return;
                // One parsed entity feeds both the banner and the winner flipper.
                final HomeEntity homeEntity = GsonUtils.jsonToBean(s, HomeEntity.class);
                initBanner(homeEntity);
                initTopic(homeEntity);

            }

            @Override
            public void onError(int what, String msg) {

            }
        });


        HashMap<String, String> params1 = new HashMap<>();
        NetworkManager.INSTANCE.post("https://www.mall.example/index.php/Home/Index/getMobileIndexGoods", params1, new OnRequestCallBack() {
            @Override
            public void onOk(String s) {
                // Same guard as the banner request: unbind in onDestroyView clears the bound
                // views, so drawing after that point would reach views that are no longer there.
                if (getView() == null) return;
                HomeIndexGood homeIndexGood = GsonUtils.jsonToBean(s, HomeIndexGood.class);
                initIndexGoods(homeIndexGood);
                initTopicGood(homeIndexGood);
            }

            @Override
            public void onError(int what, String msg) {

            }
        });

        HashMap<String, String> params2 = new HashMap<>();
        NetworkManager.INSTANCE.post("https://www.mall.example/index.php/Home/Goods/getGoodsClass", params2, new OnRequestCallBack() {
            @Override
            public void onOk(String s) {
                if (getView() == null) return;
                // The TypeToken keeps the generic element type so Gson builds GoodClassEntity
                // items rather than untyped maps.
                List<GoodClassEntity> list = GsonUtils.jsonToBeanList(s, new TypeToken<List<GoodClassEntity>>() {
                }.getType());
                //分类弹窗
                popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_good_class, null);
                RecyclerView dataRly = popupView.findViewById(R.id.dataRly);
                // Categories are laid out four per row.
                dataRly.setLayoutManager(new GridLayoutManager(getContext(), 4));
                GoodClassAdapter goodClassAdapter = new GoodClassAdapter(getActivity());
                goodClassAdapter.addAll(list);
                dataRly.setAdapter(goodClassAdapter);
                goodClassAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position is ignored and any item just closes the popup;
                        // customPopWindow is already set, because this list can only be tapped
                        // while the window that onClick built is showing.
                        customPopWindow.dissmiss();
                    }
                });
            }

            @Override
            public void onError(int what, String msg) {
                // A failed category request is shown as a toast carrying the server message.
                showToast(msg);
            }
        });

    }

    /**
     * Appends one inflated block per recommend entry to topicLly, after whatever it already holds.
     * Each block shows the entry's cover, then places its goods by index: index 0 fills the first
     * slot, index 1 the second, and every later index reloads lastImg, so the last good wins. For
     * example, with four goods, slots one and two show goods 0 and 1, and lastImg ends up showing
     * good 3. Slots are made visible only when a good fills them, so a topic with one good shows
     * only slot one.
     */
    private void initTopicGood(HomeIndexGood homeIndexGood) {
        //专题商品
        for (int i = 0; i < homeIndexGood.getRecommend().size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_topic_goods_layout, null);
            ImageView coverIv = view.findViewById(R.id.coverIv);
            final HomeIndexGood.RecommendBean recommendBean = homeIndexGood.getRecommend().get(i);
            GlideHelper.INSTANCE.loadImage(coverIv, recommendBean.getImage());

            ImageView cover1Iv = view.findViewById(R.id.cover1Iv);
            TextView oneGoodNameTv = view.findViewById(R.id.oneGoodNameTv);
            TextView onePriceTv = view.findViewById(R.id.onePriceTv);
            TextView oneNumTv = view.findViewById(R.id.oneNumTv);
            LinearLayout oneLly = view.findViewById(R.id.oneLly);

            LinearLayout twoLly = view.findViewById(R.id.twoLly);
            ImageView cover2Iv = view.findViewById(R.id.cover2Iv);
            TextView twoGoodNameTv = view.findViewById(R.id.twoGoodNameTv);
            TextView twoPriceTv = view.findViewById(R.id.twoPriceTv);
            TextView twoNumTv = view.findViewById(R.id.twoNumTv);

            ImageView lastImg = view.findViewById(R.id.lastImg);

            for (int j = 0; j < recommendBean.getGoods().size(); j++) {
                // Declared final so the click listeners below capture this good's id; each
                // listener passes the id to AppUtil.jump as a string.
                final HomeIndexGood.RecommendBean.GoodsBeanX goodsBeanX = recommendBean.getGoods().get(j);
                if (j == 0) {
                    oneLly.setVisibility(View.VISIBLE);
                    GlideHelper.INSTANCE.loadImage(cover1Iv, goodsBeanX.getGoods_img());
                    oneGoodNameTv.setText(goodsBeanX.getGoods_name());
                    // The price gets a yuan sign in front, and the all_num count follows a fixed
                    // label.
                    onePriceTv.setText("¥" + goodsBeanX.getGoods_price());
                    oneNumTv.setText("限量" + goodsBeanX.getAll_num());

                    oneLly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtil.jump(getActivity(), goodsBeanX.getGoods_id() + "");
                        }
                    });
                } else if (j == 1) {
                    twoLly.setVisibility(View.VISIBLE);
                    GlideHelper.INSTANCE.loadImage(cover2Iv, goodsBeanX.getGoods_img());
                    twoGoodNameTv.setText(goodsBeanX.getGoods_name());
                    twoPriceTv.setText("¥" + goodsBeanX.getGoods_price());
                    twoNumTv.setText("限量" + goodsBeanX.getAll_num());
                    twoLly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtil.jump(getActivity(), goodsBeanX.getGoods_id() + "");
                        }
                    });
                } else {
                    lastImg.setVisibility(View.VISIBLE);
                    GlideHelper.INSTANCE.loadImage(lastImg, goodsBeanX.getGoods_img());
                    lastImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtil.jump(getActivity(), goodsBeanX.getGoods_id() + "");
                        }
                    });
                }
            }
            topicLly.addView(view);
        }
    }

    /**
     * Fills the today section with a heading that carries the count, then a horizontal list of
     * that day's goods.
     */
    private void initIndexGoods(HomeIndexGood homeIndexGood) {
        //今日上新
        String s = "今日上新" + homeIndexGood.getNowday().getNum() + "款高颜值好货";
        todayTv.setText(StringUtil.changeColor(s, homeIndexGood.getNowday().getNum() + "", R.color.colorTheme));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        todayRly.setLayoutManager(linearLayoutManager);
        final TodayGoodAdapter todayGoodAdapter = new TodayGoodAdapter(getContext());
        todayGoodAdapter.addAll(homeIndexGood.getNowday().getGoods());
        todayRly.setAdapter(todayGoodAdapter);
        todayGoodAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from the adapter's own data, so position indexes the same list that addAll
                // filled.
                HomeIndexGood.NowdayBean.GoodsBean bean = todayGoodAdapter.getAllData().get(position);
                AppUtil.jump(getActivity(), bean.getGoods_id() + "");
            }
        });
    }

    /**
     * Adds one flipper child per winning record, showing a circular avatar, the mobile field as
     * the name, and the good's name and image. Flipping starts only after all children are added.
     * With an empty list the flipper gets no children, but startFlipping is still called.
     */
    private void initTopic(HomeEntity homeEntity) {
        for (int i = 0; i < homeEntity.getWinning_the_prize().size(); i++) {
            HomeEntity.WinningThePrizeBean winningThePrizeBean = homeEntity.getWinning_the_prize().get(i);
            View view = View.inflate(getContext(), R.layout.item_top_good_layout, null);
            ImageView avatar_iv = view.findViewById(R.id.avatar_iv);
            TextView nameTv = view.findViewById(R.id.nameTv);
            TextView contentTv = view.findViewById(R.id.contentTv);
            ImageView coverIv = view.findViewById(R.id.coverIv);

            GlideHelper.INSTANCE.loadCircleImage(avatar_iv, winningThePrizeBean.getHead_pic());
            nameTv.setText(winningThePrizeBean.getMobile());
            contentTv.setText("免费领取" + winningThePrizeBean.getGoods_name());
            GlideHelper.INSTANCE.loadImage(coverIv, winningThePrizeBean.getGoods_img());
            filpper.addView(view);
        }
        filpper.startFlipping();

    }

    /**
     * Banner images are the ad_code strings in list order, so a click position maps back to the
     * same entry in getBanner() to find its ad_link. For example, tapping the second image
     * (position 1) opens the link of banner entry 1.
     */
    private void initBanner(final HomeEntity homeEntity) {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < homeEntity.getBanner().size(); i++) {
            images.add(homeEntity.getBanner().get(i).getAd_code());
        }


        bannerView.setImages(images);
        bannerView.start();
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                WebViewActivity.startActivity(getActivity(), homeEntity.getBanner().get(position).getAd_link());
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are cleared, which is what the getView() checks in
        // the response handlers protect against.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * shiyongIv has no bound field, but ButterKnife still finds it by id in the inflated layout to
     * attach this handler.
     */
    @OnClick({R.id.groupIv, R.id.searchEtv, R.id.shiyongIv, R.id.messageIv, R.id.meirirenwuTv, R.id.gaojiazhiTv,
            R.id.jdTv, R.id.jbTv, R.id.bizhongTv, R.id.zhuanjinbiTv, R.id.zhuantiTv, R.id.boyouduihuanIv, R.id.inviteIv,
            R.id.zhongjiangIv})
    public void onClick(View view) {
        // Each case opens a fixed page in WebViewActivity. Some ids share a page: inviteIv and
        // zhongjiangIv, and also boyouduihuanIv and jbTv.
        switch (view.getId()) {
            case R.id.messageIv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/notice.html?from=indexAndroid");
                break;
            case R.id.boyouduihuanIv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/coinExchange.html?from=indexAndroid");
                break;
            case R.id.inviteIv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/center/inviteActive.html?from=indexAndroid");
                break;
            case R.id.zhongjiangIv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/center/inviteActive.html?from=indexAndroid");
                break;
            case R.id.zhuanjinbiTv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/gainCoin.html?from=indexAndroid");
                break;
            case R.id.gaojiazhiTv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/highCostUse.html?type=high&from=indexAndroid");
                break;
            case R.id.meirirenwuTv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/task.html?from=indexAndroid");
                break;
            case R.id.jbTv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/coinExchange.html?from=indexAndroid");
                break;
            case R.id.jdTv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/highCostUse.html?type=jd&from=indexAndroid");
                break;
            case R.id.shiyongIv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/prizeEsoterica.html?from=indexAndroid");
                break;
            case R.id.bizhongTv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/centralTicket.html?from=indexAndroid");
                break;
            case R.id.zhuantiTv:
                WebViewActivity.startActivity(getActivity(), "https://m.mall.example/activeList.html");
                break;
            case R.id.groupIv:
                // Before the category request succeeds there is no content to show, so the click
                // is ignored.
                if (popupView == null) break;
                // A new popup is built on every click and stored for the item click handler; it
                // drops below groupIv with offsets of 0 horizontally and 20 vertically.
                customPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(popupView).enableBackgroundDark(false).
                        setBgDarkAlpha(0.7f).create().showAsDropDown(groupIv, 0, 20);

                break;
            default:
                break;
        }
    }
}
