/*
 * Supplies image cells for an AbsListView from a list of image URLs, sizing each cell from the
 * width passed in. getView reuses a tagged convertView or inflates a new one with a ButterKnife
 * ViewHolder, then sets the layout params and starts a Glide load. Only getCount and getView carry
 * data, since getItem always returns null and getItemId always returns 0.
 */
package com.lorrevel.apisflorea.activity.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.util.DensityUtil;

import java.util.ArrayList;

public class MessageImageAdapter extends BaseAdapter {
    private int width;
    private Context context;
    private ArrayList<String> imageUrls;

    public MessageImageAdapter(Context context, int width, ArrayList<String> imageUrls) {
        super();
        this.width = width;
        this.context = context;
        this.imageUrls = imageUrls;
    }


    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //优化
        ViewHolder viewHolder = null;
        // A recycled view without a ViewHolder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            // With no parent the inflated root's layout params are dropped, which is why they are
            // set explicitly below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_image_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //适配
        int padding = DensityUtil.dp2px(context, 10);
        // Integer division: for width 1080 and a 30 px padding, the image side is (1080 - 60) / 3
        // = 340 and the cell width is 1080 / 3 = 360.
        int singleWidth = (width - 2 * padding) / 3;
        convertView.setLayoutParams(new AbsListView.LayoutParams(width / 3, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleWidth);
        layoutParams.setMargins(padding, padding, padding, 0);
        viewHolder.ivTupian.setLayoutParams(layoutParams);
        //加载
        try {
            Glide.with(context).load(imageUrls.get(position)).fitCenter()
                    .error(R.drawable.ic_launcher_activity)
                    .into(viewHolder.ivTupian);
        } catch (Exception e) {

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_tupian)
        RoundedImageView ivTupian;

        ViewHolder(View view) {
            // Fills ivTupian through the generated binding class. The Unbinder it returns is not
            // kept.
            ButterKnife.bind(this, view);
        }

    }
}
