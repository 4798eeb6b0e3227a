/*
 * Binds the comment lines shown under a hot work-circle post, one comment or reply per row. Each
 * bind tags the row with the commenter's name. It then builds the whole line, name prefix plus
 * content, through CommentTextBuilder, passing along the ClientApplication given at construction.
 * commentType 1 formats a plain comment and 2 a reply; other values leave the text as it was.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.model.WorkHotInfo;
import com.lorrevel.apisflorea.view.CommentTextBuilder;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 工作圈热点评论
 */
public class WorkHotCommentAdapter extends BaseRecyclerAdapter<WorkHotInfo.WorkHotList.HotUserList> {

    private TextView commentText, replyText, nameText, timeText;
    /**
     * Held from the constructor and passed through to both CommentTextBuilder calls.
     */
    private ClientApplication app;


    public WorkHotCommentAdapter(@NonNull RecyclerView recyclerView, List<WorkHotInfo.WorkHotList.HotUserList> datas, ClientApplication application) {
        super(recyclerView, datas, R.layout.item_work_hot_item_layout);
        this.app = application;
    }

    @Override
    protected void bindView(RecyclerViewHolder viewHolder, final WorkHotInfo.WorkHotList.HotUserList item, final int position) {
        commentText = (TextView) viewHolder.getItemView().findViewById(R.id.id_user_two_tv);
        Log.i("=========afasfafa333333", " ");
        viewHolder.getItemView().setTag(item.commentName);
        Log.i("=========afasfafa444444", viewHolder.getItemView().getTag() +" " + item.commentName + " " + datas.size());
        if (viewHolder.getItemView().getTag().equals(item.commentName)) {
            // Type 1 gives the prefix "name：" and passes -1 where type 2 passes replyMId. Type 2
            // joins both names, so replyName "A" and commentName "B" give "A回复B：" ahead of the
            // content.
            if (item.commentType == 1) {
                commentText.setText(CommentTextBuilder.
                        getInstance().build(getContext(), item.commentName + "：", item.commentContent, commentText, "用户名2", item.commentName, item.commentMId, -1, position, app));
            } else if (item.commentType == 2) {
                commentText.setText(CommentTextBuilder.
                        getInstance().build(getContext(), item.replyName + "回复" + item.commentName + "：", item.commentContent, commentText, item.replyName, item.commentName, item.commentMId, item.replyMId, position, this.app));
            }
        }
    }
}
