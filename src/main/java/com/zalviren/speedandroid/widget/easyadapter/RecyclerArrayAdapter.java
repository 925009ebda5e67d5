/*
 * Adapter over an in-memory list. Subclasses create holders in OnCreateViewHolder, and each bind
 * hands the item to the holder's setData and sets a click listener that reports the row's current
 * position. addAll and removeAll change the list and redraw every row with notifyDataSetChanged.
 * getAllData returns the live list, so changes made through it show only after a notify call.
 */
package com.zalviren.speedandroid.widget.easyadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表数据适配器：子类只需创建 ViewHolder，绑定时调用 holder.setData(item) 并处理条目点击
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final List<T> mObjects = new ArrayList<>();
    private final Context mContext;
    private OnItemClickListener mItemClickListener;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Forwards with an empty payload list, so both bind paths do the same work; payloads are
        // not read.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        holder.setData(getItem(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so a row that
                // moved reports where it is now; NO_POSITION, as for a row being removed, reports
                // nothing.
                int adapterPosition = holder.getAdapterPosition();
                if (mItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public void addAll(Collection<? extends T> collection) {
        // A null collection adds nothing but still redraws.
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mObjects.get(position);
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
