/*
 * Binds one dynamic entry per RecyclerView row: the base adapter is handed the data list and the
 * row layout, and bindView fills each row from its item. bindView looks up the row's views by id,
 * then sets the work name, a formatted creation time, the first company name and the dynamic text.
 * It ends by starting an asynchronous image load of the item's picture into the round head view.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.WorkCompanyDetailsInfo;
import com.lorrevel.apisflorea.util.CircleTransform;
import com.lorrevel.apisflorea.util.DateFormatUtil;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

public class WorkDynamicAdapter extends BaseRecyclerAdapter<WorkCompanyDetailsInfo.WorkCompanyDynamicList> {

    /**
     * These fields are overwritten on every bindView call, so they only refer to the views of the
     * row bound last.
     */
    private TextView workNameTv;
    private TextView workTimeTv;
    private TextView workContentTv;
    private ImageView headIv;
    private TextView companyNameTv;

    /**
     * The layout id given here is the row layout that bindView expects; every id it looks up must
     * exist in it.
     */
    public WorkDynamicAdapter(@NonNull RecyclerView recyclerView, List<WorkCompanyDetailsInfo.WorkCompanyDynamicList> datas) {
        super(recyclerView, datas, R.layout.item_work_dynamic_layout);
    }

    /**
     * The views are found again on every bind instead of being cached in the holder, so each call
     * pays for five findViewById lookups.
     */
    @Override
    protected void bindView(RecyclerViewHolder holder, WorkCompanyDetailsInfo.WorkCompanyDynamicList item, int position) {
        workNameTv = (TextView) holder.getItemView().findViewById(R.id.id_work_name_tv);
        workTimeTv = (TextView) holder.getItemView().findViewById(R.id.id_work_time_tv);
        workContentTv = (TextView) holder.getItemView().findViewById(R.id.id_work_content_tv);
        headIv = (ImageView) holder.getItemView().findViewById(R.id.id_work_head_iv);
        companyNameTv = (TextView) holder.getItemView().findViewById(R.id.id_work_company_tv);

        workNameTv.setText(item.workName);
        // The raw createTime goes through DateFormatUtil.format before display, so the format
        // shown is whatever that helper produces.
        workTimeTv.setText(DateFormatUtil.format(item.createTime));
        // Only the first entry's companyName is shown; with a null or empty comList the company
        // text is cleared.
        if (item.comList != null && item.comList.size() > 0) {
            companyNameTv.setText(item.comList.get(0).companyName);
        } else {
            companyNameTv.setText("");
        }
        workContentTv.setText(item.dynamicContent);
        // context is inherited from the base adapter; the image is sized to a 60×60 dp square,
        // clipped to a circle, and falls back to icon_head when loading fails.
        Glide.with(context).load(item.picture).override(DensityUtil.dp2px(context, 60), DensityUtil.dp2px(context, 60))
                .transform(new CircleTransform(context))
                .error(R.drawable.icon_head).into(headIv);
    }

}
