/*
 * A RecyclerView adapter that keeps items in its own list and leaves the row layout and binding to
 * subclasses. onCreateViewHolder inflates getViewLayout into a plain BaseRcViewHolder, and
 * onBindViewHolder hands straight to onBindVH. refreshData and addItemData change the list and
 * redraw every row. Callers that edit getData directly must notify the adapter themselves.
 */
package com.video.baselibrary.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own copy of the data: subclasses give the item layout and bind a row.
 */
public abstract class BaseRcAdapter<T, VH extends BaseRcAdapter.BaseRcViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Final and never replaced, so getData always returns the live list.
     */
    private final List<T> data = new ArrayList<>();

    public BaseRcAdapter(Context context) {
        this.context = context;
    }

    @LayoutRes
    public abstract int getViewLayout(int viewType);

    public abstract void onBindVH(VH holder, int position);

    public List<T> getData() {
        return data;
    }

    /**
     * Null for a position outside the data.
     */
    public T get(int position) {
        // With 3 items, get(3) and get(-1) both give null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Replaces the data with a copy of list; null empties it.
     */
    public void refreshData(List<? extends T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addItemData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A BaseRcViewHolder is always built and cast, so VH must be BaseRcViewHolder itself for
        // the holder to be usable as VH.
        return (VH) new BaseRcViewHolder(LayoutInflater.from(context).inflate(getViewLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindVH(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class BaseRcViewHolder extends RecyclerView.ViewHolder {
        public BaseRcViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
