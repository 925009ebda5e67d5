/*
 * Shows a payment-success screen with the payment type and order number. startActivity passes
 * these in as intent extras, and onCreate reads them back into the two text views.
 */
package com.zalviren.speedandroid.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.go_detail_btn)
    Button goDetailBtn;
    @BindView(R.id.go_home_btn)
    Button goHomeBtn;
    @BindView(R.id.order_no_tv)
    TextView orderNoTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    private String payType, orderId;

    /**
     * The extra keys "payType" and "orderId" must match the ones read in onCreate, or the screen
     * shows null.
     */
    public static void startActivity(Context context, String payType,String orderId) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("payType",payType);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysucces);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set, and the annotated fields stay null until then.
        ButterKnife.bind(this);
        payType = getIntent().getStringExtra("payType");
        orderId = getIntent().getStringExtra("orderId");
        payTypeTv.setText("支付方式："+payType);
        orderNoTv.setText("订单号："+orderId);
    }

    /**
     * Only back_iv has an action, closing the screen; the two buttons reach the default branch and
     * do nothing.
     */
    @OnClick({R.id.back_iv, R.id.go_detail_btn, R.id.go_home_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
