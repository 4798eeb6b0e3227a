package com.lorrevel.apisflorea.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds one row view of a BaseRecyclerAdapter.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }
}
