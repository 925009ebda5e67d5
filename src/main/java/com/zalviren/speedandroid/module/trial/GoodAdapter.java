/*
 * Shows trial goods in a RecyclerView, drawing each GoodEntity.ListBean into one card inflated
 * from item_good_layout. OnCreateViewHolder builds a ViewHolder that looks up its six views once.
 * setData then fills the image, name, price, counts and postage label from one item. Items come
 * from whatever the caller adds to this RecyclerArrayAdapter.
 */
package com.zalviren.speedandroid.module.trial;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.utils.UIUtil;
import com.zalviren.speedandroid.utils.glide.GlideHelper;
import com.zalviren.speedandroid.widget.CornerTransform;
import com.zalviren.speedandroid.widget.easyadapter.BaseViewHolder;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

public class GoodAdapter extends RecyclerArrayAdapter<GoodEntity.ListBean> {


    public GoodAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout; viewType is not read.
        return new GoodAdapter.ViewHolder(parent, R.layout.item_good_layout);
    }

    class ViewHolder extends BaseViewHolder<GoodEntity.ListBean> {


        ImageView longImg;

        TextView nameTv;

        TextView priceTv;

        TextView baoyouTv;

        TextView numTv;

        TextView shenqingTv;


        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            longImg = $(R.id.longImg);
            nameTv = $(R.id.nameTv);
            priceTv = $(R.id.priceTv);
            baoyouTv = $(R.id.baoyouTv);
            numTv = $(R.id.numTv);
            shenqingTv = $(R.id.shenqingTv);


        }

        @Override
        public void setData(GoodEntity.ListBean data) {
            super.setData(data);
            // The radius is 5 dp converted to pixels for the current screen, so the corners look
            // the same size on any density. A new transform is built on every bind.
            CornerTransform transformation = new CornerTransform(getContext(), UIUtil.dp2px(getContext(), 5));
            //只是绘制左上角和右上角圆角
            transformation.setExceptCorner(false, false, true, true);
            GlideHelper.INSTANCE.loadImage(longImg, data.getGoods_img(), transformation);
            nameTv.setText(data.getGoods_name());
            priceTv.setText(data.getGoods_price());
            // Counts are appended to fixed text. For example, trial_quantity 12 shows as "12人申请",
            // and an unset count shows "0人申请".
            shenqingTv.setText(data.getTrial_quantity() + "人申请");
            // all_num 30 shows as "限量30份".
            numTv.setText("限量" + data.getAll_num() + "份");
            // Only 0 hides the label; any other value, negatives included, shows "包邮". The text is
            // cleared rather than left alone because a reused holder may still show the previous
            // item's label.
            if (data.getIs_postage() == 0) {
                baoyouTv.setText("");
            }else {
                baoyouTv.setText("包邮");
            }
        }



    }
}
