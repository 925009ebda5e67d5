/*
 * Tests the gold-coin purchase screen: its amount chips, the payment method checkboxes, and the
 * confirm button that creates an order on the backend and asks for its pay info. confirm()
 * snapshots the backend order list, taps confirm and waits for a new order with pay_code set, then
 * returns it. The last part swaps OkGo's OkHttp client for one that fails a chosen path and
 * restores the original in finally.
 */
package com.zalviren.speedandroid.module.reward;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.module.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldCoinActivityTest {

    /**
     * The view holder at that position must be bound; findViewHolderForAdapterPosition returns
     * null otherwise.
     */
    private static TextView chip(RecyclerView chips, int position) {
        return chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text);
    }

    /**
     * Returns the resource id Robolectric records for the background drawable, which tells
     * selected chips from unselected ones.
     */
    private static int background(TextView chip) {
        return shadowOf(chip.getBackground()).getCreatedFromResId();
    }

    /** Confirms and waits for the order the server made, until app_pay has given its pay info. */
    private static JsonObject confirm(GoldCoinActivity a) throws Exception {
        final List<JsonObject> before = TestSupport.server().backend().orders();
        TestSupport.tap(a.findViewById(R.id.confirmPayTv));
        TestSupport.waitFor(() -> {
            List<JsonObject> now = TestSupport.server().backend().orders();
            // The new order sits at index before.size(), the first slot past the snapshot, and
            // counts only once pay_code is present.
            return now.size() > before.size() && now.get(before.size()).has("pay_code");
        });
        return TestSupport.server().backend().orders().get(before.size());
    }

    // A chip sets the amount in yuan and takes the highlight; the method decides pay_code; confirm
    // orders the gold, gets the pay info and hands it to Alipay (the real SDK: unpaid here) or WeChat.
    @Test
    public void chipAndMethodMakeTheOrderThatIsPaid() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        GoldCoinActivity a = Robolectric.buildActivity(GoldCoinActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView chips = a.findViewById(R.id.dataRly);
        TextView money = a.findViewById(R.id.moneyTv);
        assertEquals("50元", money.getText().toString());
        assertEquals("300金币", chip(chips, 3).getText().toString());
        assertEquals(R.mipmap.icon_select, background(chip(chips, 0)));

        // Clicking chip 2 moves the highlight off chip 0 and sets the amount to 200元, which the
        // order later carries as 200.00.
        chip(chips, 2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("200元", money.getText().toString());
        assertEquals(R.mipmap.icon_select, background(chip(chips, 2)));
        assertEquals(R.mipmap.icon_unselcet, background(chip(chips, 0)));

        TestSupport.tap(a.findViewById(R.id.aLiPayLly));
        assertTrue(((CheckBox) a.findViewById(R.id.aLiPayPay)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.wechatPay)).isChecked());
        JsonObject order = confirm(a);
        assertEquals("200.00", order.get("money").getAsString());
        assertEquals("alipay", order.get("pay_code").getAsString());
        // Success here is judged by the log line under tag ysc, not by a payment result.
        TestSupport.waitFor(() -> TestSupport.logged("ysc", "message：重复请求支付"));

        TestSupport.tap(a.findViewById(R.id.wechatPayLly));
        order = confirm(a);
        assertEquals("weixin", order.get("pay_code").getAsString());
        // For weixin the proof is the SDK's sendReq log line with request type 5.
        TestSupport.waitFor(() -> TestSupport.logged("MicroMsg.SDK.WXApiImplV10", "sendReq, req type = 5"));

        // the order call, then the pay info call, cannot reach the server: confirm says so
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        for (String failing : new String[]{"/gold", "/app_pay"}) {
            // Each pass builds a client that throws ConnectException only for a path ending in the
            // failing name and lets every other request through, so /app_pay fails after /gold has
            // succeeded.
            OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
                if (chain.request().url().encodedPath().endsWith(failing)) throw new ConnectException("Failed to connect");
                return chain.proceed(chain.request());
            }).build());
            try {
                // Counting toasts before the tap lets the wait see a new toast even when its text
                // equals an earlier one.
                int shown = ShadowToast.shownToastCount();
                TestSupport.tap(a.findViewById(R.id.confirmPayTv));
                TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
                assertEquals("服务器连接失败，请稍后再试或联系客服", ShadowToast.getTextOfLatestToast());
            } finally {
                OkGo.getInstance().setOkHttpClient(client);
            }
        }
    }
}
