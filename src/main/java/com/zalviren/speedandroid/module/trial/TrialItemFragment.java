/*
 * Shows one page of trial goods as a two-column grid and keeps that page's request parameters in a
 * string map. The page position from newInstance picks a fixed filter, which getData adds before
 * each goodsList request. The sort tabs, pull-to-refresh and setSelect change the map and then
 * call getData, which replaces the grid contents with the response. Tapping selectTv passes the
 * position to the host's SelectCallBack, and the host later comes back through setSelect. The map
 * and the list setup are made only on the first initView of an instance.
 */
package com.zalviren.speedandroid.module.trial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseFragment;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.utils.AppUtil;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TrialItemFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tl_1)
    CommonTabLayout tl1;
    @BindView(R.id.dataRly)
    RecyclerView dataRly;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.selectTv)
    TextView selectTv;
    private final String[] mTitles = {
            "综合排序", "最新", "数量", "价值", "人气"
    };
    /**
     * Filled only under the load guard, so tab entries are not added twice.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Request parameters sent with every goodsList call; keys build up until a pull-to-refresh
     * clears them.
     */
    HashMap<String, String> hashMap;

    /**
     * Page position, read from the arguments in initView; getData switches on it.
     */
    int position;

    /**
     * The position goes into the arguments, which the system keeps when it re-creates the
     * fragment.
     */
    public static TrialItemFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        TrialItemFragment fragment = new TrialItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host that opens the filter screen when selectTv is tapped.
     */
    SelectCallBack selectCallBack;

    public SelectCallBack getSelectCallBack() {
        return selectCallBack;
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    @Override
    protected void initView() {
        // Made once, so the filters stay when the pager builds this page's view again.
        if (hashMap == null) hashMap = new HashMap<>();
        position = getArguments().getInt("position");
        // load stays true for the life of the instance, so the tabs, adapter, first request and
        // item click are set up only once.
        if (!load) {
            load = true;
            for (int i = 0; i <= mTitles.length - 1; i++) {
                int finalI = i;
                // finalI is captured so each entry returns its own title; both icon ids are 0.
                mTabEntities.add(new CustomTabEntity() {
                    @Override
                    public String getTabTitle() {
                        return mTitles[finalI];
                    }

                    @Override
                    public int getTabSelectedIcon() {
                        return 0;
                    }

                    @Override
                    public int getTabUnselectedIcon() {
                        return 0;
                    }
                });
            }
            tl1.setTabData(mTabEntities);
            // Tab 0 is selected before the listener is attached, so no request starts here; the
            // getData call below makes the first one.
            tl1.setCurrentTab(0);
            tl1.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switch (position) {
                        case 0://综合
                            // Tab to sort value: 0 to "0", 1 to "2", 2 to "4", 3 to "6", 4 to "8".
                            hashMap.put("sort", "0");
                            break;
                        case 1://最新
                            hashMap.put("sort", "2");
                            break;
                        case 2://数量
                            hashMap.put("sort", "4");
                            break;
                        case 3://价值
                            hashMap.put("sort", "6");
                            break;
                        case 4://人气
                            hashMap.put("sort", "8");
                            break;
                    }
                    // Each tab change re-sends the whole map, so the other filters stay in effect.
                    getData();
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Two goods per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            dataRly.setLayoutManager(gridLayoutManager);
            goodAdapter = new GoodAdapter(getActivity());
            dataRly.setAdapter(goodAdapter);
            getData();
            goodAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped item's goods id, as a string, goes to AppUtil.jump.
                    AppUtil.jump(getActivity(), goodAdapter.getAllData().get(position).getGoods_id() + "");
                }
            });
        }
        // Set on every initView, because each view build brings a new refresh layout.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops the sort and every filter set by the tabs or setSelect; getData then adds
                // back only this page's fixed key.
                hashMap.clear();
                getData();
                // The spinner stops at once, without waiting for the response.
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Writes the filter screen's result into the map and reloads. Keys from an earlier call are
     * not removed, so a requirement cleared now keeps its flag until a refresh empties the map.
     */
    public void setSelect(int position, int trialType, HashMap<Integer, Boolean> hashMap1, int requireId, int startPrice, int endPrice) {
        // trialType 0 to 5 becomes "1", "2", "4", "3", "5", "6"; e.g. 2 gives "4". Any other value
        // leaves trial_type as it was.
        switch (trialType + 1) {
            case 1:
                hashMap.put("trial_type", "1");
                break;
            case 2:
                hashMap.put("trial_type", "2");
                break;
            case 3:
                hashMap.put("trial_type", "4");
                break;
            case 4:
                hashMap.put("trial_type", "3");
                break;
            case 5:
                hashMap.put("trial_type", "5");
                break;
            case 6:
                hashMap.put("trial_type", "6");
                break;
        }
        // The platform position becomes 1-based, e.g. 0 gives "1".
        hashMap.put("trial_platform", String.valueOf(position + 1));
        for (Map.Entry<Integer, Boolean> entry : hashMap1.entrySet()) {
            int requireId1 = entry.getKey();
            Boolean isSelect = hashMap1.get(requireId1);
            // Only true entries add a flag; ids outside 1 to 7 add nothing.
            if (isSelect) {
                switch (requireId1) {
                    case 1:
                        //不用报名
                        hashMap.put("no_apply", "1");
                        break;
                    case 2:
                        //最新
                        hashMap.put("is_new", "1");
                        break;
                    case 3:
                        //可赠送
                        hashMap.put("can_gift", "1");
                        break;
                    case 4:
                        hashMap.put("is_gold_incentive", "1");
                        break;
                    case 5:
                        //返现
                        hashMap.put("is_money_incentive", "1");
                        break;
                    case 6:
                        //真人秀
                        hashMap.put("is_reality_show", "1");
                        break;
                    case 7:
                        //包邮
                        hashMap.put("is_postage", "1");
                        break;
                }
            }
        }

        // requireId 0, 1 or 2 sets is_apply_all, is_mobile_buy or is_computer in turn; other
        // values add none.
        switch (requireId + 1) {
            case 1:
                hashMap.put("is_apply_all", "1");
                break;
            case 2:
                //手机端
                hashMap.put("is_mobile_buy", "1");
                break;
            case 3:
                hashMap.put("is_computer", "1");
                break;
        }

        // Both bounds must be non-zero, so a range starting at 0, e.g. 0 to 100, is not sent.
        if (startPrice != 0 && endPrice != 0) {
            hashMap.put("price1", startPrice + "");
            hashMap.put("price2", endPrice + "");
        }
        // getData then adds this page's fixed key, which overwrites any trial_type or
        // trial_platform set here on pages 1 to 4.
        getData();
    }

    boolean load;
    GoodAdapter goodAdapter;

    private void getData() {
        // Fixed key by position: 0 sets cat_id "0", 1 trial_type "2", 2 trial_platform "3", 3
        // trial_type "3", 4 trial_platform "4"; any other position adds nothing.
        switch (position) {
            case 0:
                //全部
                hashMap.put("cat_id", "0");
                break;
            case 1:
                //高价值
                hashMap.put("trial_type", "2");
                break;
            case 2:
                //京东试用
                hashMap.put("trial_platform", "3");
                break;
            case 3:
                //有赏试用
                hashMap.put("trial_type", "3");
                break;
            case 4:
                hashMap.put("trial_platform", "4");
                break;
        }
        // Posts the whole current map, with every filter built up so far.
        NetworkManager.INSTANCE.post("https://www.shop-api.example/index.php/Home/Goods/goodsList", hashMap, new OnRequestCallBack() {
            @Override
            public void onOk(String s) {
                // Cleared before adding, so each response replaces the grid instead of appending
                // to it.
                goodAdapter.removeAll();
                GoodEntity goodEntity = GsonUtils.jsonToBean(s, GoodEntity.class);
                goodAdapter.addAll(goodEntity.getList());
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trail_item_layout;
    }

    @OnClick({R.id.selectTv})
    public void onClick() {
        // Passes this page's position; the host uses it to decide whether to switch to the first
        // page.
        selectCallBack.selectPage(position);
    }
}
