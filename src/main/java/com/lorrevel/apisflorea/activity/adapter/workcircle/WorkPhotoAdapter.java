/*
 * Shows local album image paths as selectable thumbnails. The selection lives in the static
 * selectedImages list, shared by all instances. updateData and setSelectedImages replace it with
 * the caller's list rather than a copy. Each bind checks membership in that list to draw the
 * selected or unselected mark and the overlay. Both setters call notifyDataSetChanged, so visible
 * rows are redrawn with the new selection.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.view.adapter.BaseImageAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.LinkedList;
import java.util.List;

/**
 * 本地相册适配器
 */
public class WorkPhotoAdapter extends BaseImageAdapter<String> {

    /**
     * Starts as an empty LinkedList; after either setter it is the caller's list object itself, so
     * edits the caller makes show at the next bind.
     */
    public static List<String> selectedImages = new LinkedList<>();
    private ImageView selectImageView, imageView;
    private String currentType;

    public WorkPhotoAdapter(@NonNull RecyclerView recyclerView, List<String> datas, String type) {
        super(recyclerView, datas, R.layout.item_work_photo_layout);
        currentType = type;
    }

    /**
     * super.updateData runs first, so the base adapter holds the new list before the type and
     * selection are stored and the redraw is requested.
     */
    @Override
    public void updateData(List<String> datas, String type, List<String> selected) {
        super.updateData(datas, type, selected);
        currentType = type;
        selectedImages = selected;
        notifyDataSetChanged();
    }

    public void setSelectedImages(List<String> selected) {
        selectedImages = selected;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(RecyclerViewHolder viewHolder, String item, int position) {
        selectImageView = (ImageView) viewHolder.getItemView().findViewById(R.id.id_item_select);
        imageView = (ImageView) viewHolder.getItemView().findViewById(R.id.id_item_image);

        // Height is forced to 100 dp; the cast requires the image's parent in the row layout to be
        // a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(context, 100);
        imageView.setLayoutParams(layoutParams);

        imageView.setAdjustViewBounds(false);


        Log.i("TAG@", datas.get(position));
        Glide.with(context).load(datas.get(position)).centerCrop().error(R.drawable.pictures_no).into(imageView);

        imageView.setColorFilter(null);


        // contains compares with equals, so a thumbnail counts as selected only when an equal path
        // string is in the list.
        if (selectedImages.contains(datas.get(position))) {

            selectImageView.setImageResource(R.drawable.pictures_selected);

            // Color.parseColor reads "#77000000" as ARGB: black at alpha 0x77, which is 119 of
            // 255, dimming a selected thumbnail. The unselected branch uses alpha 0, which leaves
            // the thumbnail undimmed.
            imageView.setColorFilter(Color.parseColor("#77000000"));

        } else {

            selectImageView.setImageResource(R.drawable.picture_unselected);

            imageView.setColorFilter(Color.parseColor("#00000000"));

        }
    }
}
