/*
 * Lists keyword search results in the work circle, one row per WorkKeyInfo, showing only its
 * keyWord in the tv TextView of item_work_search_layout.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.WorkKeyInfo;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 工作圈搜索
 */
public class WorkKeySearchAdapter extends BaseRecyclerAdapter<WorkKeyInfo> {


    private TextView keywordView;
    /**
     * Snapshot of datas.size() taken in the constructor.
     */
    private int count;

    public WorkKeySearchAdapter(@NonNull RecyclerView recyclerView, List<WorkKeyInfo> datas) {
        super(recyclerView, datas, R.layout.item_work_search_layout);
        count = datas.size();
    }

    @Override
    protected void bindView(RecyclerViewHolder viewHolder, WorkKeyInfo item, int position) {

        // Reassigned on every bind, so the field refers to the last bound row rather than any
        // fixed one.
        keywordView = (TextView) viewHolder.getItemView().findViewById(R.id.tv);
        keywordView.setText(item.keyWord);

    }
}
