/*
 * Tests MineFragment, the fourth page of MainActivity's pager, after open() launches the activity,
 * selects page 3 and waits for the invite code to load. Assertions read the fragment's view fields
 * directly and compare them with backend records. They also follow each clickable item to the
 * activity it starts and check reloads on login and on the profile screen's result. The fields
 * activity and mine are set by open() and shared by the helpers, which must run after it. leave()
 * unregisters the page from the default EventBus after each test.
 */
package com.zalviren.speedandroid.module.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.willy.ratingbar.ScaleRatingBar;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivity;
import com.zalviren.speedandroid.module.login.LoginActivityTest;
import com.zalviren.speedandroid.module.reward.GoldCoinActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Activity activity;
    private MineFragment mine;

    // Once the page is shown: name, avatar, money, gold, invites, invite code, membership expiry (seconds
    // from the server), stars (the three ranks' mean rounded up), member badges tinted, level text.
    @Test
    public void showsThePersonalDataOnceShown() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        open();
        assertEquals("SP2019", mine.inviteCodeTv.getText().toString());
        assertTrue(TestSupport.server().asked().contains("https://www.store.example/index.php/home/User/personal"));
        assertEquals("128.50元", mine.tixianTv.getText().toString());
        assertEquals("320个", mine.jinbiTv.getText().toString());
        assertEquals("2人", mine.leijiyaoqingTv.getText().toString());
        assertEquals("1人", mine.benyueyaoqingTv.getText().toString());
        // Shokey_time is stored in seconds, so it is multiplied by 1000 for Date; the screen must
        // show it as yyyy-MM-dd in the default time zone.
        long expiry = TestSupport.server().backend().user("13800000000").get("Shokey_time").getAsLong() * 1000;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(expiry)), mine.timeTv.getText().toString());
        // The private rating field is read by reflection; the seeded user's ranks round up to 5.
        Field rating = ScaleRatingBar.class.getDeclaredField("rating");
        rating.setAccessible(true);
        assertEquals(5f, rating.getFloat(mine.ratingbar), 0f);
        // Only badges 2 and 7 carry a tint for this user; the other three must not.
        assertTrue(tinted(mine.group2Iv) && tinted(mine.group7Iv));
        assertFalse(tinted(mine.group6Iv) || tinted(mine.group8Iv) || tinted(mine.group9Iv));
        assertEquals("你当前是 初级会员", mine.flagTv.getText().toString());
        // The avatar loads asynchronously, so the test waits until the drawable's width differs
        // from the placeholder's, which shows the placeholder was replaced.
        int placeholder = activity.getResources().getDrawable(R.mipmap.oval_default_image).getIntrinsicWidth();
        TestSupport.waitFor(() -> mine.avatarIv.getDrawable().getIntrinsicWidth() != placeholder);
    }

    // Copy the invite code, 充值, avatar → EditUserInfo when logged in, else Login; every link its web
    // page. Shown while logged out, the page's call is answered 请登录: the expired-login dialog. The profile
    // screen's RESULT_OK and a login reload the data.
    @Test
    public void actionsOpenTheirScreens() throws Exception {
        String phone = LoginActivityTest.newUser("123456");
        LoginActivityTest.logIn(phone, "123456");
        open();
        String code = mine.inviteCodeTv.getText().toString();
        click(R.id.copyTv);
        assertEquals(code, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(GoldCoinActivity.class.getName(), started(R.id.chongzhiTv).getComponent().getClassName());
        assertEquals(EditUserInfoActivity.class.getName(), started(R.id.avatarIv).getComponent().getClassName());
        // the name edited there shows once the profile screen returns RESULT_OK
        Map<String, String> name = new HashMap<>();
        name.put("nickname", "改过的名字");
        TestSupport.server().backend().call("www.backend.example", "/index.php/Home/User/saveInfo", name, UserHelper.getCurrentToken());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> mine.nameTv.getText().toString().equals("改过的名字"));
        String store = "https://m.store.example/";
        // Each pair is a view id and the prefix its click must put in KEY_WEBURL; startsWith lets
        // the app append values after the prefix.
        Object[][] links = {{R.id.lianxikefuTv, "https://your-tenant.udesk.cn/im_client/"}, {R.id.jinbiTv, store + "center/coinRecord"},
                {R.id.shenqingTv, store + "center/mineUse.html?list=1&"}, {R.id.giftTv, store + "center/mineUse.html?list=4&"},
                {R.id.pingjiaTv, store + "center/mineUse.html?list=3&"}, {R.id.banjiangTv, store + "center/mineUse.html?list=2&"},
                {R.id.dingdanTv, store + "center/mineUse.html?list=50&"}, {R.id.chaKanQuanBuShiYongTv, store + "center/mineUse.html?from"},
                {R.id.dianLiangXunZhangTv, store + "center/buyShowSign"}, {R.id.maijiaxiuTv, store + "center/buyShowSign"},
                {R.id.dianfubenjinTv, store + "center/cashWithdrawal"}, {R.id.tixianTv, store + "center/cashWithdrawal"},
                {R.id.benjintixianTv, store + "center/cashWithdrawal"}, {R.id.lequanbiTv, store + "iconPrizeDraw"},
                {R.id.jinbileyuanTv, store + "iconPrizeDraw"}, {R.id.meirirenwuTv, store + "task.html"},
                {R.id.yaoqingyoujiangTv, store + "center/inviteActive"}, {R.id.myInviteTv, store + "center/inviteDetail"},
                {R.id.myInviteShouyiTv, store + "center/inviteMain.html?type=2"}, {R.id.helpTv, store + "helpCenter"},
                {R.id.guanzhuweiboTv, "https://weibo.com/"}, {R.id.feedbackTv, store + "center/feedback"},
                {R.id.zhongjianglvTv, store + "center/mineWinRate"}, {R.id.zanZhuTv, store + "recharge.html"}};
        for (Object[] link : links) {
            String url = started((Integer) link[0]).getStringExtra("KEY_WEBURL");
            assertTrue(url, url.startsWith((String) link[1]));
        }

        // After logout the avatar click goes to LoginActivity instead of EditUserInfoActivity.
        UserHelper.loginOut();
        assertEquals(LoginActivity.class.getName(), started(R.id.avatarIv).getComponent().getClassName());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Moving away and back makes the page visible again, which fires its data call while
        // logged out; the server's 请登录 answer shows the expired-login alert.
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录已过期，请重新登录", TestSupport.alertMessage());
        // Logging back in reloads the page, shown by the invite code returning to the seeded
        // SP2019.
        LoginActivityTest.logIn("13800000000", "123456");
        TestSupport.waitFor(() -> mine.inviteCodeTv.getText().toString().equals("SP2019"));
    }

    // The pager may take the page's view down and build it again (detach, attach); a reply that comes
    // meanwhile is dropped, and the rebuilt page still follows the login.
    @Test
    public void pageViewTakenDownAndRebuilt() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        open();
        FragmentManager fm = mine.getFragmentManager();
        // setUserVisibleHint(true) while detached lets a request go out whose reply finds no view.
        // Waiting until OkGo's dispatcher has no running or queued calls makes sure that reply was
        // handled before the view is attached again.
        fm.beginTransaction().detach(mine).commitNow();
        mine.setUserVisibleHint(true);
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        TestSupport.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        fm.beginTransaction().attach(mine).commitNow();
        // A login as a different new user must reach the rebuilt view, so its invite code moves
        // away from SP2019.
        String phone = LoginActivityTest.newUser("123456");
        LoginActivityTest.logIn(phone, "123456");
        TestSupport.waitFor(() -> !mine.inviteCodeTv.getText().toString().equals("SP2019"));
    }

    /** The shown page outlives its test here; it must not answer later tests' logins. */
    @After
    public void leave() {
        EventBus.getDefault().unregister(mine);
    }

    /**
     * Sets activity and mine for every helper, then waits for an invite code starting with SP, the
     * sign that the personal data reply has been shown.
     */
    private void open() throws Exception {
        TestSupport.server();
        activity = TestSupport.launch();
        mine = TestSupport.fragment(activity, MineFragment.class);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3);
        TestSupport.waitFor(() -> mine.inviteCodeTv.getText().toString().startsWith("SP"));
    }

    private void click(int id) throws Exception {
        TestSupport.click(mine.getView().findViewById(id));
    }

    /**
     * Clicks and returns the next started intent, which Robolectric gives as null when nothing was
     * started.
     */
    private android.content.Intent started(int id) throws Exception {
        click(id);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The badge drawable carries a tint (DrawableCompat.setTintList on the shape). */
    private static boolean tinted(ImageView badge) throws Exception {
        // Reads the private mTint of the drawable's constant state by reflection; a non-null value
        // means a tint list was set. getDeclaredField searches only the state's own class, so it
        // throws if that class does not declare mTint.
        Drawable.ConstantState state = badge.getDrawable().getConstantState();
        Field tint = state.getClass().getDeclaredField("mTint");
        tint.setAccessible(true);
        return tint.get(state) != null;
    }
}
