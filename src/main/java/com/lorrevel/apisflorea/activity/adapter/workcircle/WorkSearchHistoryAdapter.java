/*
 * Lists past search strings of the work circle, one per row, in the tv TextView of
 * item_work_search_history_layout. Each bind logs the position, the list size and the string at
 * error level, and then sets the text from datas.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

public class WorkSearchHistoryAdapter extends BaseRecyclerAdapter<String> {

    private TextView textView;
   /**
    * Snapshot of the list size taken in the constructor.
    */
   private int count;

    public WorkSearchHistoryAdapter(@NonNull RecyclerView recyclerView, List<String> datas) {
        super(recyclerView, datas, R.layout.item_work_search_history_layout);
        count = datas.size();
    }

    @Override
    protected void bindView(RecyclerViewHolder viewHolder, String item, int position) {

        textView = (TextView) viewHolder.getItemView().findViewById(R.id.tv);
        // Logs at error level, for example "3 10 jobs" for position 3 in a list of ten.
        Log.e("=======posi", position + " " + datas.size() + " " + datas.get(position));

        textView.setText(datas.get(position));


    }
}
