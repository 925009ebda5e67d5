/*
 * Starts Alipay and WeChat payments and shows two dialogs: a bottom sheet for picking a payment
 * method and a dialog for entering a balance-payment password. The two pay methods store the
 * caller's PayListener in the enum singleton's only field. WeChat requests are handed to the
 * WeChat SDK. Alipay runs on a worker thread, and its status code is turned into listener calls
 * back on the UI thread. The dialogs return the user's input through the nested callback
 * interfaces.
 */
package com.zalviren.speedandroid.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.utils.DialogUtils;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.ToastUtil;
import com.zalviren.speedandroid.utils.ValidateUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public enum PayHelper {
    INSTANCE;

    /**
     * Choice codes passed to OnPayChoseImpl.onChoose by showPayTypeDialog.
     */
    public static final int ALI_PAY = 0;
    public static final int WECHAT_PAY = 1;
    public static final int BALANCE_PAY = 2;
    /**
     * Shared by every caller of the singleton, and each weChatPay or aliPay call overwrites it, so
     * handlerResult notifies the listener set by the latest call.
     */
    private PayListener mPayListener;

    public void weChatPay(Activity context, String orderInfo, PayListener payListener) {
        mPayListener = payListener;
        // An order whose appid fails ValidateUtils is rejected before any SDK call, with payFail
        // tagged "wechat"; this is the only outcome this method reports.
        if (!ValidateUtils.isValidate(GsonUtils.getStringFromJSON(orderInfo, "appid"))) {
            mPayListener.payFail("wechat", "支付信息不可用");
            return;
        }
        String appId = GsonUtils.getStringFromJSON(orderInfo, "appid");
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        // The other request fields come from same-named lowercase JSON keys, and "package" goes
        // into packageValue.
        payReq.timeStamp = GsonUtils.getStringFromJSON(orderInfo, "timestamp");
        payReq.prepayId = GsonUtils.getStringFromJSON(orderInfo, "prepayid");
        payReq.nonceStr = GsonUtils.getStringFromJSON(orderInfo, "noncestr");
        payReq.partnerId = GsonUtils.getStringFromJSON(orderInfo, "partnerid");
        payReq.sign = GsonUtils.getStringFromJSON(orderInfo, "sign");
        payReq.packageValue = GsonUtils.getStringFromJSON(orderInfo, "package");
        // Hands the request to the WeChat SDK and returns at once; no listener call follows here.
        api.sendReq(payReq);
    }


    public void aliPay(final Activity context, final String orderInfo, PayListener payListener) {
        mPayListener = payListener;
        // payV2 waits until the user leaves the Alipay flow, so it runs on a new thread instead of
        // the UI thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(context);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            // Only the status string crosses back, so handlerResult and every Alipay listener call
            // run on the UI thread.
            context.runOnUiThread(() -> handlerResult(resultStatus));
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Maps a status code to at most one listener call: 9000 gives paySuccess, 6001 gives
     * payCancel, and 4000, 5000 and 6002 give payFail with a message. 8000, 6004 and any other
     * code produce no callback. For example, "6001" calls payCancel("alipay").
     */
    private void handlerResult(String resultStatus) {
        switch (resultStatus) {
            case "9000":
                mPayListener.paySuccess("alipay");
                break;
            case "4000":
                mPayListener.payFail("alipay", "支付失败：4000");
                break;
            case "5000":
                mPayListener.payFail("alipay", "重复请求支付");
                break;
            case "6001":
                mPayListener.payCancel("alipay");
                break;
            case "6002":
                mPayListener.payFail("alipay", "支付失败，网络连接失败，请检查您的网络连接");
                break;
            case "8000":
                //支付结果确认中
                break;
            case "6004":  //支付结果未知（有可能已经支付成功），请查询商家订单列表中订单
                break;
        }
    }

    /**
     * When chooseBalance is false, the balance row is hidden, so the user can only produce ALI_PAY
     * or WECHAT_PAY.
     */
    public static void showPayTypeDialog(final Context context, boolean chooseBalance, OnPayChoseImpl payProcess) {
        final Dialog mCameraDialog = new Dialog(context, R.style.MaterialDialogSheet);
        View root = View.inflate(context, R.layout.dialog_pay_sheet, null);
        root.findViewById(R.id.close_iv).setOnClickListener(v -> mCameraDialog.dismiss());
        final TextView aliPayTv = root.findViewById(R.id.aliPay_tv);
        final TextView wechatPayTv = root.findViewById(R.id.wechatPay_tv);
        final TextView balancePayTv = root.findViewById(R.id.balancePay_tv);
        TextView payNowTv = root.findViewById(R.id.payNow_tv);
        // Only the balance option depends on chooseBalance; the confirm button is always shown.
        if (chooseBalance) {
            balancePayTv.setVisibility(View.VISIBLE);
        } else {
            balancePayTv.setVisibility(View.GONE);
        }
        // A one-element array lets the click lambdas change the choice, and -1 means nothing is
        // selected yet.
        final int[] cho = {-1};
        // Each row's handler records its own code, puts the selected marker on its right side and
        // redraws the other two rows without it, so only one row looks chosen.
        aliPayTv.setOnClickListener(v -> {
            cho[0] = ALI_PAY;
            aliPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ailipay, 0, R.mipmap.selected, 0);
            wechatPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat_pay, 0, 0, 0);
            balancePayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.balance, 0, 0, 0);
        });
        wechatPayTv.setOnClickListener(v -> {
            cho[0] = WECHAT_PAY;
            aliPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ailipay, 0, 0, 0);
            wechatPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat_pay, 0, R.mipmap.selected, 0);
            balancePayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.balance, 0, 0, 0);
        });
        balancePayTv.setOnClickListener(v -> {
            cho[0] = BALANCE_PAY;
            aliPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ailipay, 0, 0, 0);
            wechatPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.wechat_pay, 0, 0, 0);
            balancePayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.balance, 0, R.mipmap.selected, 0);
        });
        // Tapping WeChat and then this button calls onChoose(1) and closes the sheet. With no
        // earlier tap, a toast is shown and the sheet stays open.
        payNowTv.setOnClickListener(v -> {
            if (cho[0] == -1) {
                ToastUtil.showToast(context, "请选择支付方式");
            } else {
                payProcess.onChoose(cho[0]);
                mCameraDialog.dismiss();
            }
        });
        mCameraDialog.setContentView(root);
        mCameraDialog.setCancelable(true);
        // Full width, content height, pinned to the bottom of the screen.
        mCameraDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraDialog.getWindow().setGravity(Gravity.BOTTOM);
        mCameraDialog.show();
    }

    /**
     * The confirm button checks the typed password, then either shows a toast and keeps the dialog
     * open or passes the password to impl and dismisses.
     */
    public static void showBalancePayDialog(Context context, DialogStringImpl impl) {
        View inflate = View.inflate(context, R.layout.dialog_balance_pay, null);
        ImageView iv_close = inflate.findViewById(R.id.close_iv);
        EditText password_et = inflate.findViewById(R.id.password_et);
        TextView payNow_tv = inflate.findViewById(R.id.payNow_tv);
        Dialog dialog = DialogUtils.showFullScreenViewDialog(context, inflate, false, false);
        iv_close.setOnClickListener(v -> dialog.dismiss());
        payNow_tv.setOnClickListener(v -> {
            String passWord = password_et.getText().toString();
            if (TextUtils.isEmpty(passWord)) {
                ToastUtil.showToast(context, "请输入支付密码");
                return;
            }
            // Length is the only format check: "12345" is refused, while "123456" is passed on.
            if (passWord.length() < 6) {
                ToastUtil.showToast(context, "支付密码不能少于6位");
                return;
            }
            impl.onString(passWord);
            dialog.dismiss();
        });
    }

    /**
     * Receives the password only after it passed both checks in showBalancePayDialog.
     */
    public interface DialogStringImpl {
        void onString(String s);
    }

    /**
     * Receives ALI_PAY, WECHAT_PAY or BALANCE_PAY when the sheet's confirm button is pressed.
     */
    public interface OnPayChoseImpl {
        void onChoose(int index);
    }
}
