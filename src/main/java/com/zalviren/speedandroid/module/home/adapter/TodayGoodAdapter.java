/*
 * Shows today's goods entries as RecyclerView rows with a cover image, name, price and limited
 * quantity. OnCreateViewHolder inflates a fresh row. The inner holder finds its four views once,
 * and setData refills them from the bound GoodsBean each time a row is bound or recycled.
 */
package com.zalviren.speedandroid.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.module.home.HomeIndexGood;
import com.zalviren.speedandroid.utils.glide.GlideHelper;
import com.zalviren.speedandroid.widget.easyadapter.BaseViewHolder;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

public class TodayGoodAdapter extends RecyclerArrayAdapter<HomeIndexGood.NowdayBean.GoodsBean>{


    public TodayGoodAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the row layout's own layout_width and layout_height, so
        // the RecyclerView gives the row default layout params.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_index_today_goods, null));
    }

    class ViewHolder extends BaseViewHolder<HomeIndexGood.NowdayBean.GoodsBean> {
        ImageView coverIv;
        TextView goodNameTv, priceTv, numTv;
        public ViewHolder(View view) {
            super(view);
            coverIv = $(R.id.coverIv);
            goodNameTv = $(R.id.goodNameTv);
            priceTv = $(R.id.priceTv);
            numTv = $(R.id.numTv);
        }

        @Override
        public void setData(HomeIndexGood.NowdayBean.GoodsBean data) {
            super.setData(data);
            GlideHelper.INSTANCE.loadImage(coverIv, data.getGoods_img(), 4);
            goodNameTv.setText(data.getGoods_name());
            // Price and quantity are built by string concatenation, so a price of 9.9 and an
            // all_num of 50 show as ¥9.9 and 限量50份.
            priceTv.setText("¥" + data.getGoods_price());
            numTv.setText("限量" + data.getAll_num() + "份");
        }
    }


}
