package com.lorrevel.apisflorea.view.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A BaseRecyclerAdapter over pictures whose list can be replaced. Subclasses keep the type and the
 * selection themselves and refresh the rows.
 */
public abstract class BaseImageAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseImageAdapter(RecyclerView recyclerView, List<T> datas, int itemLayoutId) {
        super(recyclerView, datas, itemLayoutId);
    }

    public void updateData(List<T> datas, String type, List<String> selected) {
        this.datas = datas;
    }
}
