/*
 * Builds the main screen: a ViewPager holding four fragments, kept in step with a CommonTabLayout
 * bar of text-only tabs. onCreate inflates the layout and binds views first, because the pager and
 * tab bar fields are null until ButterKnife.bind runs. The fragment list and the titles array
 * share index order, so tab position i and page i mean the same screen. Two listeners link the
 * widgets both ways: a tab tap moves the pager, and a swipe moves the tab highlight.
 */
package com.zalviren.speedandroid.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.module.mine.MineFragment;
import com.zalviren.speedandroid.module.reward.RewardFragment;
import com.zalviren.speedandroid.module.trial.TrialFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    /**
     * Titles in page order. The array's length of 4 sets the tab count, so the fragment list must
     * match it in count and order or tab and page positions drift apart. Only the first title is
     * passed into a fragment.
     */
    private final String[] titles = {"首页", "试用", "奖励", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Built once per onCreate and final so the anonymous adapter can read it. getItem hands
        // out these same instances rather than creating new ones.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance(titles[0]));
        fragments.add(new TrialFragment());
        fragments.add(new RewardFragment());
        fragments.add(new MineFragment());
        // FragmentPagerAdapter calls setUserVisibleHint, on which MineFragment loads its data
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With four pages, a limit of 3 keeps every other page alive, so none is destroyed and
        // rebuilt when the user moves away from it.
        viewPager.setOffscreenPageLimit(3);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (final String title : titles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    // 0 means no icon resource, so each tab shows its title only.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The pager's own page-change listener below then sets this same tab again.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight on the page reached by swiping.
                tabLayout.setCurrentTab(position);
            }
        });
    }
}
