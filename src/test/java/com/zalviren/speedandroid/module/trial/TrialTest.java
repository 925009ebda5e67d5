/*
 * Drives the trial screen in Robolectric against the shared TestSupport server, checking what each
 * page sends to the goods-list endpoint and what it then shows. open() starts the server, notes
 * how many goods-list requests the server has already logged, launches the app, switches the main
 * pager to page 1 and keeps the TrialFragment. Tests read requests logged after that count.
 * received() re-reads the server's log on every call. next(k) waits until more than k entries
 * exist and returns the newest. first() and chosen() read a list's first title and whether a
 * filter chip is selected.
 */
package com.zalviren.speedandroid.module.trial;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.module.main.HomeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrialTest {
    /**
     * Colour value compared with a chip's current text colour; a chip drawn in this colour counts
     * as selected.
     */
    private static final int THEME = 0xFFFF5A5F;
    /**
     * Both set by open() and read by the helpers, so every test calls open() before using them.
     */
    private Activity activity;
    private TrialFragment trial;

    // Four titled pages load goodsList with their own filter; a sort tab; pull to refresh drops the sort;
    // a goods opens its goods page.
    @Test
    public void pagesLoadWithTheirFilterSortAndRefresh() throws Exception {
        // n is the log size before launch, so entries n to n+3 are the four pages' first loads.
        int n = open();
        assertEquals("全部\n高价值\n京东试用\n有赏试用\n", TestSupport.texts(trial.getView().findViewById(R.id.tl_1)));
        // Switching to page 2 lets the wait below also require that page's list to have rows.
        trial.vp.setCurrentItem(2);
        TestSupport.waitFor(() -> received().size() >= n + 4 && !first(trial.trialItemFragment2).isEmpty());
        // The four first loads can arrive in any order, so they are joined into one string and
        // each filter is looked for anywhere in it.
        String sent = received().subList(n, n + 4).toString();
        for (String filter : new String[]{"cat_id=0", "trial_type=2", "trial_platform=3", "trial_type=3"}) {
            assertTrue(sent, sent.contains(filter));
        }
        // texts() gives every text line in the list; a list led by 蓝牙降噪耳机 and without 夏季碎花连衣裙
        // shows the server applied trial_platform=3.
        String jd = TestSupport.texts(trial.trialItemFragment2.dataRly);
        assertTrue(jd, jd.startsWith("蓝牙降噪耳机") && !jd.contains("夏季碎花连衣裙"));

        trial.vp.setCurrentItem(0);
        View page = trial.trialItemFragment0.getView();
        // Request indices n+4, n+5 and n+6 assume no other goods-list call happens between the
        // clicks.
        TestSupport.clickText(page.findViewById(R.id.tl_1), "价值");
        assertEquals("6", next(n + 4).get("sort"));
        TestSupport.waitFor(() -> first(trial.trialItemFragment0).equals("蓝牙降噪耳机"));
        TestSupport.clickText(page.findViewById(R.id.tl_1), "人气");
        assertEquals("8", next(n + 5).get("sort"));
        SwipeRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // SwipeRefreshLayout offers no getter for its listener, so reflection reads the private
        // mListener and calls onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Only cat_id and client are sent, so the 人气 sort chosen just before is dropped.
        assertEquals("{cat_id=0, client=android}", next(n + 6).toString());
        TestSupport.waitFor(() -> first(trial.trialItemFragment0).equals("夏季碎花连衣裙"));
        // The tap starts an activity, and its KEY_WEBURL extra carries the goods page for
        // goods_id=1.
        TestSupport.click(trial.trialItemFragment0.dataRly.getChildAt(0));
        assertEquals("https://www.mall.example/goodsDetail.html?goods_id=1",
                Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_WEBURL"));
    }

    // The rules of TrialItemFragment.setSelect: 筛选 from another page opens over page 0 with the
    // last choices; platform is sent + 1, 有赏试用 as type 3, ticked flags only, 手机申请 as is_mobile_buy,
    // a price range with both ends, page 0's own filter; the server's filtered list shows; reopen, reset, close.
    @Test
    public void filterScreenAppliesItsChoicesToPageZero() throws Exception {
        open();
        trial.vp.setCurrentItem(2);
        // Opening the filter from page 2 moves the pager to page 0, as the next assertion checks.
        View select = openFilter(trial.trialItemFragment2);
        assertEquals(0, trial.vp.getCurrentItem());
        assertTrue(chosen(select, "淘宝") && chosen(select, "高中奖率试用") && chosen(select, "全部"));
        assertTrue(chosen(select, "我未申请的") && !chosen(select, "包邮"));
        // Each tap toggles a chip: it picks 天猫 and 有赏试用, unticks 我未申请的 and ticks 包邮 and 手机申请.
        for (String chip : new String[]{"天猫", "有赏试用", "我未申请的", "包邮", "手机申请"}) {
            TestSupport.clickText(select, chip);
        }
        ((EditText) select.findViewById(R.id.lowPriceTv)).setText("50");
        ((EditText) select.findViewById(R.id.highPriceTv)).setText("300");
        // The count is taken just before commit, so next(before) returns the commit's own request.
        int before = received().size();
        TestSupport.click(select.findViewById(R.id.commitTv));
        assertEquals(0, container().getChildCount());
        // Copying into a TreeMap sorts the keys, so the string does not depend on the order of the
        // sent map; the unticked 我未申请的 adds no key.
        assertEquals("{cat_id=0, client=android, is_mobile_buy=1, is_postage=1, price1=50, price2=300, "
                + "trial_platform=2, trial_type=3}", new java.util.TreeMap<>(next(before)).toString());
        TestSupport.waitFor(() -> TestSupport.texts(trial.trialItemFragment0.dataRly).equals(
                "纯棉宽松短袖T恤\n59.00\n包邮\n限量50份\n342人申请\n"));
        // the pager builds page 0's view again; a sort tab then still sends the filters
        trial.vp.setCurrentItem(2, false);
        trial.vp.setCurrentItem(0, false);
        before = received().size();
        // The view is looked up again because the pager rebuilt it and the earlier reference is
        // stale.
        TestSupport.clickText(trial.trialItemFragment0.getView().findViewById(R.id.tl_1), "最新");
        assertEquals("1", next(before).get("is_postage"));

        // The reopened screen shows the choices from the last commit, not the defaults.
        select = openFilter(trial.trialItemFragment0);
        for (String chip : new String[]{"天猫", "有赏试用", "手机申请", "包邮"}) {
            assertTrue(chip, chosen(select, chip));
        }
        assertFalse(chosen(select, "我未申请的"));
        // Reset brings back the same defaults the first opening showed.
        TestSupport.click(select.findViewById(R.id.resetTv));
        assertTrue(chosen(select, "淘宝") && chosen(select, "高中奖率试用") && chosen(select, "全部"));
        assertTrue(chosen(select, "我未申请的") && !chosen(select, "包邮"));
        // selectIv closes the screen without sending anything.
        TestSupport.click(select.findViewById(R.id.selectIv));
        assertEquals(0, container().getChildCount());
    }

    // setSelect's other branches: 100%中奖 is sent as type 4, 电脑申请 as is_computer, one price end sends no
    // range; a flag ticked before stays when unticked later (ticked flags only add).
    @Test
    public void filterSendsTypeFourComputerAndNoHalfRange() throws Exception {
        open();
        View select = openFilter(trial.trialItemFragment0);
        // 京东 arrives as trial_platform=3, which is consistent with 天猫 arriving as 2.
        for (String chip : new String[]{"京东", "100%中奖", "电脑申请", "包邮"}) {
            TestSupport.clickText(select, chip);
        }
        ((EditText) select.findViewById(R.id.lowPriceTv)).setText("50");
        int before = received().size();
        TestSupport.click(select.findViewById(R.id.commitTv));
        Map<String, String> sent = next(before);
        assertEquals("4", sent.get("trial_type"));
        assertEquals("3", sent.get("trial_platform"));
        assertEquals("1", sent.get("is_computer"));
        assertNull(sent.get("price1"));
        assertNull(sent.get("price2"));

        select = openFilter(trial.trialItemFragment0);
        // 包邮 is tapped again and so unticked, yet is_postage=1 is still expected.
        TestSupport.clickText(select, "包邮");
        ((EditText) select.findViewById(R.id.highPriceTv)).setText("300");
        before = received().size();
        TestSupport.click(select.findViewById(R.id.commitTv));
        sent = next(before);
        assertEquals("1", sent.get("is_postage"));
        assertNull(sent.get("price1"));
    }

    // The category popup lists the server's categories; picking one closes it.
    @Test
    public void categoryPopupClosesOnPick() throws Exception {
        TestSupport.server();
        TestSupport.leaveBeforeAnswers(new TrialFragment(), "/getGoodsClass");
        open();
        // The popup is passed as a supplier, so pickCategory reads trial.popupView after the popup
        // opens, then picks entry 2.
        HomeFragmentTest.pickCategory(trial.getView(), () -> trial.popupView, 2);
    }

    private int open() throws Exception {
        // The server is started before counting, so n counts the log of the server the app will
        // talk to.
        TestSupport.server();
        int n = received().size();
        activity = TestSupport.launch();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Runs the pending main-thread work so the fragment is attached before it is looked up.
        ShadowLooper.idleMainLooper();
        trial = TestSupport.fragment(activity, TrialFragment.class);
        return n;
    }

    private View openFilter(TrialItemFragment page) {
        TestSupport.click(page.getView().findViewById(R.id.selectTv));
        // Expects exactly one child, so opening the filter twice without closing it fails here.
        assertEquals(1, container().getChildCount());
        return container().getChildAt(0);
    }

    private ViewGroup container() {
        return trial.getView().findViewById(R.id.fragment_container);
    }

    private static List<Map<String, String>> received() throws Exception {
        return TestSupport.server().backend().received("/index.php/Home/Goods/goodsList");
    }

    /**
     * Waits only for the count to pass count; if several requests arrive together, the last one is
     * returned.
     */
    private static Map<String, String> next(int count) throws Exception {
        TestSupport.waitFor(() -> received().size() > count);
        return received().get(received().size() - 1);
    }

    private static String first(TrialItemFragment page) {
        RecyclerView list = page.dataRly;
        // Returns "" while the list has no rows, so waits can poll before data arrives; otherwise
        // returns the first text line of the first row.
        return list.getChildCount() == 0 ? "" : TestSupport.texts(list.getChildAt(0)).split("\n")[0];
    }

    private static boolean chosen(View root, String chip) {
        return TestSupport.textView(root, chip).getCurrentTextColor() == THEME;
    }
}
