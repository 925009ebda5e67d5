/*
 * Exercises PayHelper's result handling and its two dialogs in Robolectric. The first test records
 * every PayListener callback in order in one list. handlerResult is private, so it is reached by
 * reflection with one code per call, and the final list shows which codes produced a callback. The
 * other tests open a dialog on a TestSupport host activity, tap its views and read the outcome
 * through ShadowDialog, ShadowToast and what the callback received.
 */
package com.zalviren.speedandroid.pay;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalviren.speedandroid.TestSupport.logged;
import static com.zalviren.speedandroid.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    // handlerResult: 9000 paid, 4000 / 5000 / 6002 failed with their texts, 6001 cancelled; 8000, 6004 and
    // unknown codes call nothing. weChatPay without an appid fails and sends nothing to WeChat.
    @Test
    public void alipayCodesAndWechatWithoutAppid() throws Exception {
        final List<String> heard = new ArrayList<>();
        PayListener listener = new PayListener() {
            public void payStart(String type, String orderId) {
                heard.add("start " + type);
            }

            public void paySuccess(String type) {
                heard.add("success " + type);
            }

            public void payFail(String type, String msg) {
                heard.add("fail " + type + " " + msg);
            }

            public void payCancel(String type) {
                heard.add("cancel " + type);
            }
        };
        // Uses the same listener, so the WeChat failure is the list's first entry; logged() checks
        // that the SDK's sendReq line for type 5 never appeared.
        PayHelper.INSTANCE.weChatPay(TestSupport.host(), "{\"prepayid\":\"wx1\",\"sign\":\"A1\"}", listener);
        assertFalse(logged("MicroMsg.SDK.WXApiImplV10", "sendReq, req type = 5"));
        Method handlerResult = PayHelper.class.getDeclaredMethod("handlerResult", String.class);
        handlerResult.setAccessible(true);
        // With the WeChat entry first, the six expected entries mean only the first five codes
        // reached the listener; 4000's message carries the code itself.
        for (String code : new String[]{"9000", "4000", "5000", "6001", "6002", "8000", "6004", "7000"}) {
            handlerResult.invoke(PayHelper.INSTANCE, code);
        }
        assertEquals(Arrays.asList("fail wechat 支付信息不可用", "success alipay", "fail alipay 支付失败：4000",
                "fail alipay 重复请求支付", "cancel alipay", "fail alipay 支付失败，网络连接失败，请检查您的网络连接"), heard);
    }

    // The pay type sheet refuses a confirm with nothing chosen, marks only the chosen way and hands it
    // on; without the balance way that option is hidden and confirm still works.
    @Test
    public void payTypeSheetNeedsAChoiceAndHandsItOn() throws Exception {
        Activity a = TestSupport.host();
        // -1 marks that the callback has not run yet.
        final int[] chosen = {-1};
        PayHelper.showPayTypeDialog(a, true, i -> chosen[0] = i);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.payNow_tv));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        // The second tap replaces the first choice: only the balance row keeps a drawable at index
        // 2, the right-hand slot of getCompoundDrawables.
        tap(sheet.findViewById(R.id.wechatPay_tv));
        tap(sheet.findViewById(R.id.balancePay_tv));
        assertNull(((TextView) sheet.findViewById(R.id.wechatPay_tv)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) sheet.findViewById(R.id.balancePay_tv)).getCompoundDrawables()[2]);
        // Choosing a way does not call back; only confirming does.
        assertEquals(-1, chosen[0]);
        tap(sheet.findViewById(R.id.payNow_tv));
        assertEquals(PayHelper.BALANCE_PAY, chosen[0]);
        assertFalse(sheet.isShowing());

        PayHelper.showPayTypeDialog(a, false, i -> chosen[0] = i);
        sheet = ShadowDialog.getLatestDialog();
        // With the balance flag false, the balance row is not shown on screen.
        assertFalse(sheet.findViewById(R.id.balancePay_tv).isShown());
        tap(sheet.findViewById(R.id.aliPay_tv));
        tap(sheet.findViewById(R.id.payNow_tv));
        assertEquals(PayHelper.ALI_PAY, chosen[0]);
    }

    // The balance password dialog refuses an empty and a short password; six digits are handed on
    // and close it; the close icon closes it without an answer.
    @Test
    public void balancePasswordChecksEmptyAndShort() throws Exception {
        Activity a = TestSupport.host();
        final List<String> got = new ArrayList<>();
        // got::add collects each password handed on, so its size counts successful confirms.
        PayHelper.showBalancePayDialog(a, got::add);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText password = d.findViewById(R.id.password_et);
        // An empty field gives one message and five digits another; in both cases the dialog stays
        // open and nothing is handed on.
        tap(d.findViewById(R.id.payNow_tv));
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        password.setText("12345");
        tap(d.findViewById(R.id.payNow_tv));
        assertEquals("支付密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing() && got.isEmpty());
        password.setText("123456");
        tap(d.findViewById(R.id.payNow_tv));
        assertEquals(Arrays.asList("123456"), got);
        assertFalse(d.isShowing());

        PayHelper.showBalancePayDialog(a, got::add);
        d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.close_iv));
        assertFalse(d.isShowing());
        // The size is still 1, from the six-digit confirm in the first dialog.
        assertEquals(1, got.size());
    }
}
