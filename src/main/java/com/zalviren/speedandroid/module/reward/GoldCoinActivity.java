/*
 * Runs a gold-coin top-up screen: a three-column grid of fixed coin amounts, two mutually
 * exclusive payment checkboxes, and a confirm button that starts a two-step payment. Tapping a
 * tile writes its price into moneyTv, and the checkboxes or their rows set the shared action field
 * (1 for the weixin pay_code, 2 for alipay). Confirm sends the amount and action to create an
 * order, then sends that order id with a pay_code to a second endpoint. The returned code goes to
 * PayHelper.aliPay or PayHelper.weChatPay. The amount is never taken from the adapter directly: it
 * is read back from moneyTv's text when confirm is pressed.
 */
package com.zalviren.speedandroid.module.reward;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.pay.PayHelper;
import com.zalviren.speedandroid.pay.PayListener;
import com.zalviren.speedandroid.utils.GsonUtils;
import com.zalviren.speedandroid.utils.ToastUtil;
import com.zalviren.speedandroid.utils.UIUtil;
import com.zalviren.speedandroid.widget.easyadapter.BaseViewHolder;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoldCoinActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.dataRly)
    RecyclerView dataRly;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.wechatPay)
    CheckBox wechatPay;
    @BindView(R.id.wechatPayLly)
    LinearLayout wechatPayLly;
    @BindView(R.id.aLiPayPay)
    CheckBox aLiPayPay;
    @BindView(R.id.aLiPayLly)
    LinearLayout aLiPayLly;
    @BindView(R.id.confirmPayTv)
    TextView confirmPayTv;
    /**
     * Holds the coin labels and the selected index; its tile clicks are the only code that writes
     * moneyTv.
     */
    GoodClassAdapter goodAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coin_layout);
        ButterKnife.bind(this);

        // Three columns here pair with the width set in onBindViewHolder, where each tile is given
        // one third of the window width.
        dataRly.setLayoutManager(new GridLayoutManager(this, 3));
        goodAdapter = new GoodClassAdapter(this);
        dataRly.setAdapter(goodAdapter);



        // Each label must end in "金币": a tap replaces that suffix with "元" for moneyTv, and
        // confirm strips "元" again to get the amount it sends.
        List<String> data = new ArrayList<>();
        data.add("50金币");
        data.add("100金币");
        data.add("200金币");
        data.add("300金币");
        data.add("500金币");
        goodAdapter.addAll(data);

        // Keeps the two boxes exclusive by clearing the other box when one is checked. Unchecking
        // does nothing, so action keeps its last value even if neither box ends up checked.
        wechatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    aLiPayPay.setChecked(false);
                    action = 1;
                }
            }
        });

        aLiPayPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    wechatPay.setChecked(false);
                    action = 2;
                }
            }
        });



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The row layouts check their own box and clear the other one. Confirm runs the order and pay
     * requests, and the back icon closes the screen.
     */
    @OnClick({R.id.wechatPayLly, R.id.confirmPayTv, R.id.aLiPayLly, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechatPayLly:
                wechatPay.setChecked(true);
                aLiPayPay.setChecked(false);
                action = 1;
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.confirmPayTv:
                HashMap<String, String> params = new HashMap<>();
                // Reads the amount from the displayed text. For example, tapping "100金币" shows
                // "100元", and this line sends "100".
                params.put("money", moneyTv.getText().toString().replace("元", ""));
                params.put("action", action + "");
                params.put("order_from", "2");

                // The pay request is only sent from inside the order request's success callback,
                // so the second step always waits for the order id.
                NetworkManager.INSTANCE.post("https://www.store.example/index.php/home/Play/gold", params, new OnRequestCallBack() {
                    @Override
                    public void onOk(String data) {
                        HashMap<String, String> pramas = new HashMap<>();
                        // The order id is the "data" field of the order response.
                        pramas.put("order_id", GsonUtils.getStringFromJSON(data, "data"));
                        // action is read here, when the response arrives, not captured at click
                        // time. A switch made after pressing confirm therefore changes the
                        // pay_code that is sent.
                        if (action == 1) {
                            pramas.put("pay_code", "weixin");
                        } else {
                            pramas.put("pay_code", "alipay");
                        }
                        NetworkManager.INSTANCE.post("https://www.store.example/index.php/home/Index/app_pay", pramas, new OnRequestCallBack() {
                            @Override
                            public void onOk(String data) {
                                // Only action 2 takes the aliPay path; any other value, including
                                // the default 1, goes to weChatPay. The "code" field of the pay
                                // response is handed to PayHelper.
                                if (action == 2) {
                                    PayHelper.INSTANCE.aliPay(GoldCoinActivity.this, GsonUtils.getStringFromJSON(data, "code"), new PayListener() {
                                        @Override
                                        public void paySuccess(String page) {
                                            ToastUtil.showToast(GoldCoinActivity.this, "充值成功");
                                        }

                                        @Override
                                        public void payFail(String page, String message) {
                                            // A failed payment is only logged; cancel and start
                                            // leave the screen unchanged.
                                            Log.i("ysc", "message：" + message);
                                        }

                                        @Override
                                        public void payCancel(String page) {

                                        }

                                        @Override
                                        public void payStart(String page, String message) {

                                        }
                                    });
                                } else {
                                    PayHelper.INSTANCE.weChatPay(GoldCoinActivity.this, GsonUtils.getStringFromJSON(data, "code"), new PayListener() {
                                        @Override
                                        public void paySuccess(String page) {
                                            ToastUtil.showToast(GoldCoinActivity.this, "充值成功");
                                        }

                                        @Override
                                        public void payFail(String page, String message) {
                                            Log.i("ysc", "message：" + message);
                                        }

                                        @Override
                                        public void payCancel(String page) {

                                        }

                                        @Override
                                        public void payStart(String page, String message) {

                                        }
                                    });
                                }

                            }

                            @Override
                            public void onError(int code, String error) {
                                // An error in the pay step shows the server's message as a toast
                                // and stops the chain.
                                ToastUtil.showToast(GoldCoinActivity.this, error);
                            }
                        });


                    }

                    @Override
                    public void onError(int code, String error) {
                        // An error in the order step shows a toast, and no pay request is made.
                        ToastUtil.showToast(GoldCoinActivity.this, error);
                    }
                });
                break;
            case R.id.aLiPayLly:
                wechatPay.setChecked(false);
                aLiPayPay.setChecked(true);
                action = 2;
                break;
        }
    }

    /**
     * Starts at 1, so the weixin pay_code and the weChatPay path apply until the user picks the
     * other box.
     */
    int action = 1;

    /**
     * Inner class, so its click handler can write the activity's moneyTv and use the activity as
     * the context for drawables.
     */
    class GoodClassAdapter extends RecyclerArrayAdapter<String> {

        /**
         * Starts at 0, so the first tile is drawn as selected before any tap, even though moneyTv
         * has not been set from it.
         */
        private int select;

        public int getSelect() {
            return select;
        }

        /**
         * Only stores the index. The grid is not redrawn until something calls
         * notifyDataSetChanged.
         */
        public void setSelect(int select) {
            this.select = select;

        }

        public GoodClassAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_coin, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {

            super.onBindViewHolder(holder, position, payloads);
            final ViewHolder vh = (ViewHolder) holder;

            // The cast requires the text view's parent in item_coin to be a LinearLayout; any
            // other parent type throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.textView.getLayoutParams();
            // Integer division: a 1080-pixel-wide window gives each tile 360 pixels, and any
            // remainder pixels are dropped.
            layoutParams.width = UIUtil.getWindowWidth(getContext()) / 3;
            vh.textView.setLayoutParams(layoutParams);

            vh.textView.setText(getAllData().get(position));
            vh.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the final value captured at bind time. That holds only because
                    // the list is filled once in onCreate and never changes.
                    select = position;
                    moneyTv.setText(getAllData().get(position).replace("金币", "元"));
                    // Rebinds every tile, so the previously selected tile is redrawn with the
                    // unselected background.
                    notifyDataSetChanged();
                }
            });
            // Exactly one position matches select, so at most one tile shows icon_select.
            if (select == position) {
                vh.textView.setBackground(ContextCompat.getDrawable(GoldCoinActivity.this, R.mipmap.icon_select));
            } else {
                vh.textView.setBackground(ContextCompat.getDrawable(GoldCoinActivity.this, R.mipmap.icon_unselcet));
            }
        }

        class ViewHolder extends BaseViewHolder<String> {

            TextView textView = $(R.id.text);

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
