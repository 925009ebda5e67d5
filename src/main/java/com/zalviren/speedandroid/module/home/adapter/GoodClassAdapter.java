/*
 * Shows a list of GoodClassEntity items as RecyclerView rows, each showing one name in a text view
 * whose width is a quarter of the window. OnCreateViewHolder inflates the row layout against the
 * parent without attaching it. The inner holder looks up the text view once, then sets its width
 * and text on each bind.
 */
package com.zalviren.speedandroid.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.module.home.GoodClassEntity;
import com.zalviren.speedandroid.utils.UIUtil;
import com.zalviren.speedandroid.widget.easyadapter.BaseViewHolder;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

public class GoodClassAdapter extends RecyclerArrayAdapter<GoodClassEntity> {


    public GoodClassAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_good_class_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<GoodClassEntity> {

        TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = $(R.id.text);
        }

        @Override
        public void setData(GoodClassEntity data) {
            super.setData(data);
            // The cast only holds while the text view's parent in item_good_class_layout is a
            // LinearLayout; any other parent makes binding throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The width is recomputed on every bind, so with a 1080-pixel-wide window each cell
            // gets 270 pixels and four cells span the screen.
            params.width = UIUtil.getWindowWidth(getContext()) / 4;
            textView.setLayoutParams(params);
            textView.setText(data.getName());
        }
    }

}
