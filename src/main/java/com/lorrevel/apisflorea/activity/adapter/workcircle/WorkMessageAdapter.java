/*
 * Lists the entries on a user's work-circle message page, where item.type marks each entry as a
 * like, a comment or a follow. Each row shows the actor's avatar, name and time, an excerpt of the
 * post built by CommentTextBuilder, and the parts that item.type selects. Clicks go three ways.
 * The reply control calls the OnReplyListener set through setListener, the avatar opens
 * WorkSingerPeopleMessageActivity, and the excerpt block opens WorkDetailsActivity for the post.
 * Click handlers use the item and position captured at bind time, since the view fields are
 * reassigned on every bind.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.activity.workcircle.WorkDetailsActivity;
import com.lorrevel.apisflorea.activity.activity.workcircle.WorkSingerPeopleMessageActivity;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.model.WorkMesageAllInfo;
import com.lorrevel.apisflorea.util.CircleTransform;
import com.lorrevel.apisflorea.util.DateFormatUtil;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.view.CommentTextBuilder;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 个人信息评论适配器
 */
public class WorkMessageAdapter extends BaseRecyclerAdapter<WorkMesageAllInfo.WorkMesageAllList> {

    private ImageView headImage;
    private TextView askText, nameText, contentText, likeText, oneContentText, timeText;
    /**
     * Must be set through setListener before a reply control is clicked, because the click handler
     * calls it directly.
     */
    public OnReplyListener listener;
    private LinearLayout contentLayout;
    /**
     * Supplies the signed-in user for the avatar click and is passed to CommentTextBuilder.
     */
    private ClientApplication app;


    /**
     * Receives the row position, the post's workName, the commenter's id and the post id; this
     * adapter ignores the boolean result.
     */
    public interface OnReplyListener {
        boolean onReply(int position, String workName, int commentMId, int dynamicId);
    }

    public WorkMessageAdapter(@NonNull RecyclerView recyclerView, List<WorkMesageAllInfo.WorkMesageAllList> datas, ClientApplication application) {
        super(recyclerView, datas, R.layout.item_work_singer_message_layout);
        app = application;
    }

    @Override
    protected void bindView(RecyclerViewHolder viewHolder, final WorkMesageAllInfo.WorkMesageAllList item, final int position) {

        headImage = (ImageView) viewHolder.getItemView().findViewById(R.id.id_work_head_iv);
        askText = (TextView) viewHolder.getItemView().findViewById(R.id.id_ask_tv);
        nameText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_name_tv);
        contentText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_content_tv);
        likeText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_dianzan_tv);
        timeText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_time_tv);
        oneContentText = (TextView) viewHolder.getItemView().findViewById(R.id.id_work_one_content_tv);
        contentLayout = (LinearLayout) viewHolder.getItemView().findViewById(R.id.id_work_content_ll);

        // The excerpt is built from workName and dynamicContent, with item.mId and -1 passed as
        // the two id arguments.
        oneContentText.setText(CommentTextBuilder.
                getInstance().build(getContext(), item.workName + "：", item.dynamicContent, oneContentText, "用户名2", item.workName, item.mId, -1, position, app));

        // The avatar is loaded at 60 by 60 dp and passed through CircleTransform; icon_head is
        // shown if the load fails.
        Glide.with(context).load(item.picture).override(DensityUtil.dp2px(context, 60), DensityUtil.dp2px(context, 60))
                .transform(new CircleTransform(context))
                .error(R.drawable.icon_head).into(headImage);
        nameText.setText(item.commentName);

        timeText.setText(DateFormatUtil.format(item.createTime));

        // type 1 is a like, 2 is a comment and 3 is a follow. A follow hides the post excerpt
        // block. A comment shows its text in contentText and the reply control. Any other value
        // changes no visibility.
        if (1 == item.type) {
            likeText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
            askText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            likeText.setText("赞了");
        } else if (2 == item.type) {
            contentText.setVisibility(View.VISIBLE);
            likeText.setVisibility(View.GONE);
            askText.setVisibility(View.VISIBLE);
            contentText.setText(item.commentContent);

            contentLayout.setVisibility(View.VISIBLE);
        } else if (3 == item.type) {
            likeText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.GONE);
            askText.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            likeText.setText("关注了你");
        }

        // setOnClickListener replaces the handler left on a recycled view, so each handler uses
        // only this bind's item and position. A null workName makes the click do nothing.
        askText.setOnClickListener(new View.OnClickListener(

        ) {
            @Override
            public void onClick(View view) {
                if (item.workName != null) {
                    listener.onReply(position, item.workName, item.commentMId, item.dynamicId);
                }
            }
        });
        // Compares commentMId with the signed-in user's mId parsed as an int: commentMId 42 with
        // mId "42" gives type "my". No signed-in user, or any mismatch, gives "other". The id
        // extra is commentMId in every case.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent workIntent = new Intent(context, WorkSingerPeopleMessageActivity.class);
                if (app.mainUser != null) {
                    if (item.commentMId == Integer.parseInt(app.mainUser.mId)) {
                        workIntent.putExtra("type", "my");
                    } else {
                        workIntent.putExtra("type", "other");
                    }
                } else {
                    workIntent.putExtra("type", "other");
                }
                workIntent.putExtra("id", item.commentMId);
                context.startActivity(workIntent);
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // datas is read at click time, so the launch is skipped if the list has been
                // emptied since binding; the post id comes from the captured item.
                if (item != null && datas.size() > 0) {
                    Intent workIntent = new Intent(context, WorkDetailsActivity.class);
                    workIntent.putExtra("id", item.dynamicId);
                    context.startActivity(workIntent);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; reply clicks read this field when they happen, so rows
     * already bound use the new one.
     */
    public void setListener(OnReplyListener listener) {
        this.listener = listener;
    }
}
