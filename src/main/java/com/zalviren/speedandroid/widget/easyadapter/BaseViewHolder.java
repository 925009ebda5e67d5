/*
 * Row holder used by RecyclerArrayAdapter. It is built from a view, or by inflating a layout
 * against the parent without attaching it. $ is a typed findViewById on the row, and setData is
 * the bind hook that subclasses override.
 */
package com.zalviren.speedandroid.widget.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected <V extends View> V $(int id) {
        return itemView.findViewById(id);
    }

    /**
     * 绑定数据，子类按需重写
     */
    public void setData(T data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
