/*
 * Shows a four-page tabbed list of trial goods and a popup of goods categories. initView builds
 * the four TrialItemFragment pages and attaches them to a pager and a sliding tab bar. It also
 * requests the category list and inflates it into a grid, which a groupIv click later shows as a
 * drop-down. When a page asks for filtering through SelectCallBack, this fragment moves to the
 * first page and stacks a SelectFragment over its container. It saves the returned choices in its
 * fields, so the next filter screen opens with them, and it pushes them to the first page only.
 */
package com.zalviren.speedandroid.module.trial;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.zhouwei.library.CustomPopWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseFragment;
import com.zalviren.speedandroid.module.home.GoodClassEntity;
import com.zalviren.speedandroid.module.home.adapter.GoodClassAdapter;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrialFragment extends BaseFragment implements  SelectCallBack{

    private Context mContext = getActivity();
    Unbinder unbinder;
    @BindView(R.id.groupIv)
    ImageView groupIv;
    @BindView(R.id.searchEtv)
    EditText searchEtv;
    @BindView(R.id.messageIv)
    ImageView messageIv;
    @BindView(R.id.tl_1)
    SlidingTabLayout tl1;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Pages in tab order; a page's index here is its pager position and must line up with mTitles.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * getPageTitle indexes this by the same position as mFragments, so both need equal length,
     * four each here.
     */
    private final String[] mTitles = {"全部", "高价值", "京东试用", "有赏试用"};
    TrialItemFragment trialItemFragment0;
    TrialItemFragment trialItemFragment1;
    TrialItemFragment trialItemFragment2;
    TrialItemFragment trialItemFragment3;
    TrialItemFragment trialItemFragment4;
    private MyPagerAdapter mAdapter;
    /**
     * Last platform position and requirement id returned by the filter screen; both start at 0 and
     * seed the next SelectFragment.
     */
    private int platformPosition;
    private int localRequireId;

    @Override
    protected void initView() {
        // Each page gets its fixed position through newInstance and sends filter requests back
        // here through selectPage.
        trialItemFragment0 = TrialItemFragment.newInstance(0);
        trialItemFragment0.setSelectCallBack(this);
        trialItemFragment1 = TrialItemFragment.newInstance(1);
        trialItemFragment1.setSelectCallBack(this);
        trialItemFragment2 = TrialItemFragment.newInstance(2);
        trialItemFragment2.setSelectCallBack(this);
        trialItemFragment3 = TrialItemFragment.newInstance(3);
        trialItemFragment3.setSelectCallBack(this);
        mFragments.add(trialItemFragment0);
        mFragments.add(trialItemFragment1);
        mFragments.add(trialItemFragment2);
        mFragments.add(trialItemFragment3);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        vp.setAdapter(mAdapter);
        // The tab bar takes its count and titles from the pager's adapter, so this must follow
        // setAdapter.
        tl1.setViewPager(vp);
        tl1.setCurrentTab(0);
        // Requirement id 1 is marked selected before any filtering, so the first SelectFragment
        // receives it in its map.
        hashMap.put(1, true);
        HashMap<String, String> params = new HashMap<>();
        // The request has no parameters; the result is kept only as the inflated popup view.
        NetworkManager.INSTANCE.post("https://www.shop-api.example/index.php/Home/Goods/getGoodsClass", params, new OnRequestCallBack() {
            @Override
            public void onOk(String s) {
                // The view is gone; initView asks again when it is built anew.
                if (getView() == null) return;
                List<GoodClassEntity> list = GsonUtils.jsonToBeanList(s, new TypeToken<List<GoodClassEntity>>() {
                }.getType());
                // Inflated without a parent; the popup window shows it later, in onClick.
                popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_good_class, null);
                RecyclerView dataRly = popupView.findViewById(R.id.dataRly);

                // Four categories per row.
                dataRly.setLayoutManager(new GridLayoutManager(getContext(), 4));
                GoodClassAdapter goodClassAdapter = new GoodClassAdapter(getActivity());
                goodClassAdapter.addAll(list);
                dataRly.setAdapter(goodClassAdapter);
                goodClassAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A category tap only closes the popup; the tapped position is not used.
                        customPopWindow.dissmiss();
                    }
                });

            }

            @Override
            public void onError(int code, String message) {
                // On failure popupView is not set, so on a first load groupIv clicks do nothing.
                showToast(message);
            }
        });

    }

    /**
     * A new popup is built on each groupIv click; the grid's item click closes the most recent
     * one.
     */
    CustomPopWindow customPopWindow;
    View popupView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view that BaseFragment inflates; the Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void selectPage(int position) {
        // Filters reach only the first page, so the pager moves there before the filter screen
        // opens.
        if (position != 0)
            vp.setCurrentItem(0);
        // A new filter screen each time, seeded with the choices saved from the last result.
        SelectFragment selectFragment = new SelectFragment();
        selectFragment.setPosition(platformPosition);
        selectFragment.setHashMap(hashMap);
        selectFragment.setRequireId(localRequireId);
        // tryMap holds one trial type per platform; with no entry for this platform, setTryId is
        // not called.
        if (tryMap.containsKey(platformPosition)) {
            selectFragment.setTryId(tryMap.get(platformPosition));
        }
        selectFragment.setCallBack(new SelectResultCallBack() {
            @Override
            public void result(int position1, int trialType, HashMap<Integer, Boolean> hashMap1, int requireId, int startPrice, int endPrice) {
                // The returned map replaces the stored one, so the next screen opens with these
                // choices.
                hashMap = hashMap1;
                tryMap.put(position1, trialType);
                platformPosition = position1;
                localRequireId = requireId;
                // Only page 0 receives the filter; the other pages keep their own parameters.
                trialItemFragment0.setSelect(position1, trialType, hashMap1, requireId, startPrice, endPrice);
            }
        });
        // Added on top with back stack and slide animation, without removing this fragment.
        addFragment(selectFragment, true, true);
    }

    @Override
    public void addFragment(BaseFragment localFragment, boolean addToBackStack, boolean keepAnim) {
        // replace is false, so this fragment stays under the new one.
        addFragment(localFragment, addToBackStack, false, keepAnim);
    }

    @Override
    public void addFragment(BaseFragment localFragment, boolean addToBackStack, boolean replace, boolean keepAnim) {
        // Does nothing for a fragment already added, or while this fragment has no activity.
        if (!localFragment.isAdded() && getActivity() != null) {
            String name = localFragment.getClass().getSimpleName();
            // Uses the activity's fragment manager, not the child manager that holds the pages.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The same slide pair serves enter, exit, pop-enter and pop-exit.
            if (keepAnim) {
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out);
            }
            if (replace) {
                transaction.remove(this);
            }
            // The tag and back-stack name are the simple class name, e.g. "SelectFragment".
            transaction.add(R.id.fragment_container, localFragment, name);
            if (addToBackStack) {
                transaction.addToBackStack(name);
            }
            // Commits even after state is saved, so such a commit can be lost if the activity is
            // restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.groupIv)
    public void onClick() {
        // Builds a new popup on each click around the view inflated in initView, once that has come.
        if (popupView == null) return;
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(popupView)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(groupIv, 0, 20);
    }

    /**
     * Serves pages and titles straight from mFragments and mTitles by position.
     * FragmentPagerAdapter keeps created pages in its manager, so getItem runs only the first time
     * a position is needed.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public BaseFragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Requirement id mapped to a selected flag; it is passed to each SelectFragment and replaced
     * by each result.
     */
    HashMap<Integer, Boolean> hashMap = new HashMap<>();
    /**
     * Platform position mapped to the trial type last chosen for it.
     */
    HashMap<Integer, Integer> tryMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_trail;
    }
}
