/*
 * Checks through Robolectric that the launched activity is MainActivity under MainApplication,
 * that its tab bar shows four titles, and that the pager has four pages starting at the first. It
 * also checks that clicking a tab moves the pager to that tab's index. clickTab finds a tab by the
 * joined text of its child views and drains the main looper so the page change shows before the
 * assertion.
 */
package com.zalviren.speedandroid.module.main;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.base.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // The launcher starts MainActivity through MainApplication; four pages; a tab switches the page.
    @Test
    public void startsOnFourPagesAndATabSwitchesThePage() throws Exception {
        // Called only for its effect before launch; the returned value is not kept.
        TestSupport.server();
        Activity activity = TestSupport.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        String texts = TestSupport.texts(tabs);
        for (String title : new String[]{"首页", "试用", "奖励", "我的"}) {
            assertTrue(texts, texts.contains(title));
        }
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // 奖励 is the third title in the list above, so the pager index becomes 2.
        clickTab(tabs, "奖励");
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Idling the main looper lets the pager lay out page 1 before its texts are read.
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.texts(activity.findViewById(R.id.viewPager)).length() > 0);
    }

    static void clickTab(ViewGroup tabs, String title) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (TestSupport.texts(tabs.getChildAt(i)).contains(title)) {
                tabs.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no child's text contains the title, so a renamed tab fails the test
        // instead of skipping the click.
        throw new AssertionError("no tab " + title);
    }
}
