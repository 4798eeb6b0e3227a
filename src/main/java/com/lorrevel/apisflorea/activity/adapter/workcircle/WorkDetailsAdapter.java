/*
 * Binds the comment rows of a work-circle post's details list. Each row shows a name line built by
 * CommentTextBuilder, the comment text, and createTime formatted by DateFormatUtil. commentType
 * decides whether the name line is built as a plain comment or as a reply. The three TextView
 * fields are reassigned on every bind, so they refer only to the most recently bound row.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.WorkDetailsInfo;
import com.lorrevel.apisflorea.util.DateFormatUtil;
import com.lorrevel.apisflorea.view.CommentTextBuilder;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

public class WorkDetailsAdapter extends BaseRecyclerAdapter<WorkDetailsInfo.WorkDetailsModel.WorkDetailsList> {


    private TextView nameText, timeText, contentText;

    public WorkDetailsAdapter(@NonNull RecyclerView recyclerView, List<WorkDetailsInfo.WorkDetailsModel.WorkDetailsList> datas) {
        super(recyclerView, datas, R.layout.item_work_hot__details_item_layout);

    }

    @Override
    protected void bindView(RecyclerViewHolder viewHolder, final WorkDetailsInfo.WorkDetailsModel.WorkDetailsList item, final int position) {
        nameText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_name_tv);
        timeText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_time_tv);
        contentText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_content_tv);

        // Type 1 passes -1 in the argument slot that the type 2 branch fills with replyMId, and
        // its prefix is just the commenter's name. Any other type does not set nameText here.
        if (item.commentType == 1) {
            nameText.setText(CommentTextBuilder.
                    getInstance().build(getContext(), item.commentName + "：", "", nameText, "用户名2", item.commentName, item.commentMId, -1, position));
        } else if (item.commentType == 2) {
            nameText.setText(CommentTextBuilder.
                    getInstance().build(getContext(), item.replyName + "回复" + item.commentName + "：", "", nameText, item.replyName, item.commentName, item.commentMId, item.replyMId, position));
        }

        contentText.setText(item.commentContent);

        timeText.setText(DateFormatUtil.format(item.createTime));

    }

}
