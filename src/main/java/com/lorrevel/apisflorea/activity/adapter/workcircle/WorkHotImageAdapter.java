/*
 * Shows the image URLs of a hot work-circle post as thumbnails. Each bind forces the thumbnail
 * height to 80 dp and tags the row with its URL. It then loads the URL with Glide, center-cropped,
 * with a loading placeholder shown until the image arrives.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.view.adapter.BaseImageAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 工作圈热点图片
 */
public class WorkHotImageAdapter extends BaseImageAdapter<String> {


    private ImageView imageView;
    /**
     * Snapshot of the list size taken in the constructor.
     */
    private int imageCount;

    public WorkHotImageAdapter(@NonNull RecyclerView recyclerView, List<String> datas) {
        super(recyclerView, datas, R.layout.item_work_hot_image_item_layout);
        imageCount = datas.size();
    }

    @Override
    protected void bindView(RecyclerViewHolder viewHolder, String item, int position) {

        imageView = (ImageView) viewHolder.getItemView().findViewById(R.id.iv);
        // The cast requires the image's parent in the row layout to be a LinearLayout; only the
        // height is replaced, and the width from the layout stays.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        linearParams.height = DensityUtil.dp2px(context, 80);
        imageView.setLayoutParams(linearParams);

        viewHolder.getItemView().setTag(item);
        if (viewHolder.getItemView().getTag().equals(item)) {
            Glide.with(context).load(item).centerCrop().placeholder(R.drawable.loading).into(imageView);
        }


    }
}
