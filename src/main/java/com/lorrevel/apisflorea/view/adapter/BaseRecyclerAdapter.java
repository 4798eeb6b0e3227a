/*
 * Generic RecyclerView adapter that keeps the RecyclerView's context, the item list and one row
 * layout. onCreateViewHolder inflates that layout into a RecyclerViewHolder. onBindViewHolder
 * hands the item at that position to the subclass's bindView.
 */
package com.lorrevel.apisflorea.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Inflates itemLayoutId for every row and hands each item to bindView.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    /**
     * The list is held as given; RecyclerView sees changes to it only after a notify call.
     */
    protected List<T> datas;
    private int itemLayoutId;

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
        this.context = recyclerView.getContext();
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindView(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return datas.size();
    }

    protected abstract void bindView(RecyclerViewHolder holder, T item, int position);
}
