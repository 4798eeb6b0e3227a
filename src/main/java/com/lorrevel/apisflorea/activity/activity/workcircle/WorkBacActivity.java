/*
 * Fills a grid with one centre-cropped image per name in R.array.work_bac_pictures, each fetched
 * by Glide from AppConfig.pictureAddress plus the name. The choice travels only through the
 * EventBus post, not an activity result, so a screen that wants it must be registered when the tap
 * happens.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.model.WorkBacDetailsInfo;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.util.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Offers the cover pictures named in work_bac_pictures, each loaded from AppConfig's picture
 * address. A tap posts event 5592405 with the picture's address and name, and closes the screen.
 */
public class WorkBacActivity extends BaseActivity {

    GridView pictureGrid;

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initWidget() {
        setTitle(getString(R.string.work_bac_title));
        setContentLayout(R.layout.activity_work_bac_layout);
        pictureGrid = (GridView) findViewById(R.id.id_work_bac_gv);
        final String[] names = getResources().getStringArray(R.array.work_bac_pictures);
        // Layout resource 0 is never inflated, because getView is overridden and builds its cells
        // in code.
        pictureGrid.setAdapter(new ArrayAdapter<String>(context, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is; only new cells get the 100 dp height,
                // converted to pixels, and centre crop.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(context);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 100)));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Glide cancels the earlier request on a reused ImageView, so fast scrolling does
                // not leave a stale picture in a cell. A failed load shows the tab_on_color colour
                // instead.
                Glide.with(context).load(AppConfig.pictureAddress + names[position]).error(R.color.tab_on_color).into(image);
                return image;
            }
        });
    }

    @Override
    public void bindListener() {
        pictureGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name back from the adapter, which equals names[position].
                String name = (String) parent.getItemAtPosition(position);
                WorkBacDetailsInfo info = new WorkBacDetailsInfo();
                info.picture = AppConfig.pictureAddress + name;
                info.pictureName = name;
                // Posted before finish(). The click already runs on the main thread, so a
                // MAIN-mode subscriber is invoked during this post.
                EventBus.getDefault().post(new EventMessage<>(5592405, info));
                finish();
            }
        });
    }

    @Override
    public void initColor() {
    }

    @Override
    public void btnleftOnclick() {
        finish();
    }

    @Override
    public void btnrightOnclick() {
    }
}
