/*
 * Tests HomeFragment inside the launched main activity against the TestSupport server, covering
 * the content built from the home data, the page each view opens, and the category popup. open()
 * launches the activity, finds the fragment and waits until the topic, today and flipper views all
 * have children. It also stores activity and home in fields that the tests and opened() read.
 * opened() idles the main looper and reads the web URL extra of the next started activity, so each
 * link click is followed by one opened() call. pickCategory is static and reaches the popup
 * through a Callable, so it works for any page that has a groupIv view.
 */
package com.zalviren.speedandroid.module.main;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Activity activity;
    private HomeFragment home;

    // Banner images, the winners flipper, 今日上新 with its count in colour and the goods row, topic blocks.
    @Test
    public void showsTheServersHomeData() throws Exception {
        TestSupport.leaveBeforeAnswers(new HomeFragment(), "/getBannerAndUser", "/getMobileIndexGoods", "/getGoodsClass");
        final View root = open();
        // The banner's first child is the ViewPager that holds the slides.
        final ViewPager banner = (ViewPager) home.bannerView.getChildAt(0);
        // the image from the server, not the placeholder
        int placeholder = activity.getResources().getDrawable(R.mipmap.rectangle_default_image).getIntrinsicWidth();
        // The placeholder's intrinsic width is compared, so the wait ends only once a slide shows
        // a different drawable, that is, the loaded image.
        TestSupport.waitFor(() -> banner.getChildCount() > 0
                && ((ImageView) banner.getChildAt(0)).getDrawable().getIntrinsicWidth() != placeholder);
        assertEquals(3, banner.getAdapter().getCount());
        ViewFlipper flipper = root.findViewById(R.id.filpper);
        assertEquals(3, flipper.getChildCount());
        // Three winners fill the flipper, and it must already be flipping on its own.
        assertTrue(flipper.isFlipping());
        View winner = flipper.getChildAt(1);
        assertEquals("159****4321", ((TextView) winner.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("免费领取蓝牙降噪耳机", ((TextView) winner.findViewById(R.id.contentTv)).getText().toString());

        Spanned today = (Spanned) home.todayTv.getText();
        assertEquals("今日上新6款高颜值好货", today.toString());
        ForegroundColorSpan[] spans = today.getSpans(0, today.length(), ForegroundColorSpan.class);
        // The coloured span starts at index 4, where the count 6 sits in the text, and its colour
        // is 0xFFFF5A5F.
        assertEquals(4, today.getSpanStart(spans[0]));
        assertEquals(0xFFFF5A5F, spans[0].getForegroundColor());
        assertEquals(6, home.todayRly.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(home.todayRly).startsWith("夏季碎花连衣裙\n¥129.00\n"));

        assertEquals(3, home.topicLly.getChildCount());
        assertEquals("玻尿酸补水面膜10片\n¥89.90\n限量100\n持久哑光口红\n¥268.00\n限量10\n",
                TestSupport.texts(home.topicLly.getChildAt(0)));
        // Only the first topic block shows lastImg; the second has it gone.
        assertEquals(View.VISIBLE, home.topicLly.getChildAt(0).findViewById(R.id.lastImg).getVisibility());
        assertEquals(View.GONE, home.topicLly.getChildAt(1).findViewById(R.id.lastImg).getVisibility());
    }

    // Every icon and text opens its web page; a banner its ad link; goods (today and topic) their goods page.
    @Test
    public void linksOpenTheirPages() throws Exception {
        View root = open();
        Object[][] links = {{R.id.messageIv, "notice.html"}, {R.id.boyouduihuanIv, "coinExchange.html"},
                {R.id.inviteIv, "center/inviteActive.html"}, {R.id.zhongjiangIv, "center/inviteActive.html"},
                {R.id.zhuanjinbiTv, "gainCoin.html"}, {R.id.gaojiazhiTv, "highCostUse.html?type=high"},
                {R.id.meirirenwuTv, "task.html"}, {R.id.jbTv, "coinExchange.html"}, {R.id.jdTv, "highCostUse.html?type=jd"},
                {R.id.shiyongIv, "prizeEsoterica.html"}, {R.id.bizhongTv, "centralTicket.html"}, {R.id.zhuantiTv, "activeList.html"}};
        // Each row pairs a view id with a page path. startsWith lets the URL carry anything after
        // that path, such as parameters.
        for (Object[] link : links) {
            TestSupport.click(root.findViewById((Integer) link[0]));
            assertTrue(opened().startsWith("https://m.mall.example/" + link[1]));
        }
        // The banner's second slide is checked exactly, including its http scheme.
        TestSupport.click(((ViewGroup) home.bannerView.getChildAt(0)).getChildAt(1));
        assertEquals("http://m.mall.example/highCostUse.html?type=high", opened());
        // The second item of today's goods opens goods_id=3; the first topic block's lastImg below
        // opens goods_id=5.
        TestSupport.click(home.todayRly.getChildAt(1));
        assertEquals("https://www.mall.example/goodsDetail.html?goods_id=3", opened());
        TestSupport.click(home.topicLly.getChildAt(0).findViewById(R.id.lastImg));
        assertEquals("https://www.mall.example/goodsDetail.html?goods_id=5", opened());
    }

    // groupIv shows the category grid; picking one closes it.
    @Test
    public void categoryPopupClosesOnPick() throws Exception {
        View root = open();
        // Index 4 is the fifth category, counted from zero.
        pickCategory(root, () -> home.popupView, 4);
    }

    /** Waits for the page's category popup, opens it by groupIv, checks it lists the server's categories,
     *  picks the item at this index and checks the popup closed. */
    public static void pickCategory(View page, Callable<View> popup, int item) throws Exception {
        // The popup view may not exist yet, so the supplier is polled until it returns one.
        TestSupport.waitFor(() -> popup.call() != null);
        TestSupport.click(page.findViewById(R.id.groupIv));
        // Being attached to a window stands for the popup being shown; after the pick it must be
        // detached.
        assertTrue(popup.call().isAttachedToWindow());
        RecyclerView grid = popup.call().findViewById(R.id.dataRly);
        assertEquals("女装\n美妆个护\n数码家电\n食品生鲜\n母婴用品\n家居日用\n", TestSupport.texts(grid));
        TestSupport.click(grid.getChildAt(item));
        assertFalse(popup.call().isAttachedToWindow());
    }

    private View open() throws Exception {
        TestSupport.server();
        activity = TestSupport.launch();
        home = TestSupport.fragment(activity, HomeFragment.class);
        // Waits until all three sections have children, so the tests and link clicks never meet
        // empty lists.
        TestSupport.waitFor(() -> home.topicLly.getChildCount() > 0 && home.todayRly.getChildCount() > 0
                && home.filpper.getChildCount() > 0);
        return home.getView();
    }

    private String opened() {
        // Runs pending main-looper work so the startActivity from the click has happened before
        // its intent is read.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_WEBURL");
    }
}
