/*
 * Builds one list row per HotInfo.hotlist job entry. getRealView reuses a recycled row when its
 * tag holds a ViewHolder; otherwise it inflates item_list_layout and binds a new holder through
 * ButterKnife. It then loads pictures with Glide, fills the text fields, and picks the badge,
 * pay-unit label and benefit tags from numeric codes and split strings. The two split helpers turn
 * the issue time and the semicolon-separated treatment text into arrays, or null for null input.
 * Because rows are recycled, every view whose visibility this code toggles gets its visibility set
 * on each pass.
 */
package com.lorrevel.apisflorea.activity.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.base.ListBaseAdapter;
import com.lorrevel.apisflorea.model.HotInfo;
import com.lorrevel.apisflorea.util.DensityUtil;

import java.util.ArrayList;

/**
 * The list is typed to HotInfo.hotlist, so mDatas from ListBaseAdapter holds those entries.
 */
public class HomeTrueAdapter extends ListBaseAdapter<HotInfo.hotlist> {
    /**
     * Used for inflation, for every Glide request and for the dp-to-pixel conversions.
     */
    private Context context;

    public HomeTrueAdapter(Context context, ArrayList<HotInfo.hotlist> myHotlists) {
        this.context = context;
        // Stores the caller's list itself, so later changes to that list show up on the next
        // redraw.
        this.mDatas = myHotlists;
    }

    @Override
    public View getRealView(final int position, View convertView, ViewGroup parent) {
        HomeTrueAdapter.ViewHolder holder = null;
        // A recycled view without a tag carries no holder, so it is treated like a missing view
        // and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_layout, parent, false);
            holder = new HomeTrueAdapter.ViewHolder(convertView);
            // The holder is stored on the view so the next reuse skips the lookups.
            convertView.setTag(holder);
        } else {
            holder = (HomeTrueAdapter.ViewHolder) convertView.getTag();
        }
        // position must lie within mDatas. Both image loads below sit in a try with an empty
        // catch, so a failure there still lets the text fields be filled.
        HotInfo.hotlist info = mDatas.get(position);
        //设置图片宽高
        try {
            // Sizes are in dp and pass through DensityUtil.dp2px (100 by 80 here, 36 by 54 for
            // the small icons below).
            Glide.with(context).load(info.jobPicture).centerCrop().error(R.drawable.logo_).override(
                    DensityUtil.dp2px(context, 100), DensityUtil.dp2px(context, 80)).into(holder.idHomeListTv);
            // This load of the same picture has no override, so Glide sizes it from the target
            // view.
            Glide.with(context).load(info.jobPicture).centerCrop().error(R.drawable.logo_).into(holder.id_home_list_2_tv);
            holder.id_home_list_2_tv.setAlpha(0.5f);
        } catch (Exception e) {
        }
        //设置文字
        holder.idHomeListContentTv.setText(info.jobName);
        // Appending "" turns the number into text; TextView.setText(int) would treat the number as
        // a string resource ID.
        holder.idHomeListPeopleTv.setText(info.hireNum + "");
        // Returns null when issueTimeCh is null, which the next line tests.
        String[] cht = splitBySpace(info.issueTimeCh);
        // Shows only the part before the first space, e.g. "A B" becomes "A"; no issue time, no date.
        holder.idHomeListDateTv.setText(cht == null ? "" : "发布日期：" + cht[0]);
        holder.idHomeListNumTv.setText("浏览量：" + info.browseNum + "次");
        //设置薪资
        holder.idHomeLidpstPriceTv.setText(info.wage + "");
        holder.idHomeLidpstPriceTv_.setText(info.paymentTypeCh);
        //设置兼职
        holder.id_home_lidpst_jianzhi_tv.setText(info.workTypeCh);
        // A popularity of 0 hides the corner badge, and the values 1, 2 and 3 each pick a
        // drawable.
        if (info.popularity == 0) {
            holder.id_home_left_top_iv.setVisibility(View.GONE);
        } else {
            holder.id_home_left_top_iv.setVisibility(View.VISIBLE);
            if (1 == info.popularity) {
                holder.id_home_left_top_iv.setImageResource(R.drawable.jiping);
            } else if (2 == info.popularity) {
                holder.id_home_left_top_iv.setImageResource(R.drawable.rezhao);
            } else if (3 == info.popularity) {
                holder.id_home_left_top_iv.setImageResource(R.drawable.tuijian);
            }
        }
        // Appending "" again avoids the resource-ID overload; the wage is shown a second time
        // here, next to the unit label chosen below.
        holder.id_home_list_pice_tv.setText(info.wage + "");
        // A paymentType of 1 gives the per-day unit and 2 gives per-month; any other value,
        // including 0, falls through to per-hour.
        if (1 == info.paymentType) {
            holder.id_home_list_pice_2_tv.setText("元/日");
        } else if (2 == info.paymentType) {
            holder.id_home_list_pice_2_tv.setText("元/月");
        } else {
            holder.id_home_list_pice_2_tv.setText("元/时");
        }
        // Shows the same browse-count text as idHomeListNumTv.
        holder.id_tv.setText("浏览量：" + info.browseNum + "次");
        if (info.treatment != null) {
            // String.split drops trailing empty strings. So "a;b;" gives two entries and shows two
            // tags, ";;" gives zero and hides all four views, and "" gives one empty entry,
            // showing one blank tag.
            String[] treat = splitBySemicolon(info.treatment);
            if (treat.length == 0 || treat == null) {
                holder.id_home_list_people_tv.setVisibility(View.GONE);
                holder.id_home_list_people_2_tv.setVisibility(View.GONE);
                holder.id_home_list_people_3_tv.setVisibility(View.GONE);
                holder.id_home_list_people_4_ll.setVisibility(View.GONE);
            } else {
                // Each count sets all four views so hidden extras from a recycled row do not
                // reappear; from three entries on, the first three and the fourth container show.
                if (1 == treat.length) {
                    holder.id_home_list_people_tv.setVisibility(View.VISIBLE);
                    holder.id_home_list_people_2_tv.setVisibility(View.GONE);
                    holder.id_home_list_people_3_tv.setVisibility(View.GONE);
                    holder.id_home_list_people_4_ll.setVisibility(View.GONE);
                    holder.id_home_list_people_tv.setText(treat[0]);
                } else if (2 == treat.length) {
                    holder.id_home_list_people_tv.setVisibility(View.VISIBLE);
                    holder.id_home_list_people_2_tv.setVisibility(View.VISIBLE);
                    holder.id_home_list_people_3_tv.setVisibility(View.GONE);
                    holder.id_home_list_people_4_ll.setVisibility(View.GONE);
                    holder.id_home_list_people_tv.setText(treat[0]);
                    holder.id_home_list_people_2_tv.setText(treat[1]);
                } else if (3 <= treat.length) {
                    holder.id_home_list_people_tv.setVisibility(View.VISIBLE);
                    holder.id_home_list_people_2_tv.setVisibility(View.VISIBLE);
                    holder.id_home_list_people_3_tv.setVisibility(View.VISIBLE);
                    holder.id_home_list_people_4_ll.setVisibility(View.VISIBLE);
                    holder.id_home_list_people_tv.setText(treat[0]);
                    holder.id_home_list_people_2_tv.setText(treat[1]);
                    // Entries past the third are not written to any view here.
                    holder.id_home_list_people_3_tv.setText(treat[2]);
                }
            }
        } else {
            // With no treatment text, all four tag views are hidden.
            holder.id_home_list_people_tv.setVisibility(View.GONE);
            holder.id_home_list_people_2_tv.setVisibility(View.GONE);
            holder.id_home_list_people_3_tv.setVisibility(View.GONE);
            holder.id_home_list_people_4_ll.setVisibility(View.GONE);
        }
        // picturea feeds id_iv2 and pictureb feeds id_iv1. A null URL hides the view; otherwise
        // the view is shown and Glide loads into it with its own error drawable. These loads are
        // outside the try above.
        if (info.picturea == null) {
            holder.id_iv2.setVisibility(View.GONE);
        } else {
            holder.id_iv2.setVisibility(View.VISIBLE);
            Glide.with(context).load(info.picturea).centerCrop().error(R.drawable.tuijian_lan).override(
                    DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54)).into(holder.id_iv2);
        }
        if (info.pictureb == null) {
            holder.id_iv1.setVisibility(View.GONE);
        } else {
            holder.id_iv1.setVisibility(View.VISIBLE);
            Glide.with(context).load(info.pictureb).centerCrop().error(R.drawable.jiuye).override(
                    DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54)).into(holder.id_iv1);
        }
        // Returns either the reused view or the newly inflated one, now filled.
        return convertView;
    }

    /**
     * Splits on a single space, so "A  B" with two spaces gives "A", "", "B", and the caller shows
     * only "A". Null input returns null rather than an empty array.
     */
    public String[] splitBySpace(String info) {
        String[] str = null;
        if (info != null) {
            str = info.split(" ");
            return str;
        }
        return str;
    }

    /**
     * Splits on ";" with the same rules and returns null for null input. For example, "x;y" gives
     * two entries.
     */
    public String[] splitBySemicolon(String info) {
        String[] str = null;
        if (info != null) {
            str = info.split(";");
            return str;
        }
        return str;
    }

    static class ViewHolder {
        @BindView(R.id.id_home_list_tv)
        ImageView idHomeListTv;
        @BindView(R.id.id_home_list_2_tv)
        RoundedImageView id_home_list_2_tv;
        @BindView(R.id.id_home_list_name_tv)
        TextView id_home_list_name_tv;
        @BindView(R.id.id_home_list_content_tv)
        TextView idHomeListContentTv;
        @BindView(R.id.id_tv)
        TextView id_tv;
        /**
         * This ID carries a trailing underscore and differs from id_home_list_people_tv below.
         */
        @BindView(R.id.id_home_list_people_tv_)
        TextView idHomeListPeopleTv;
        @BindView(R.id.id_home_list_date_tv)
        TextView idHomeListDateTv;
        @BindView(R.id.id_home_list_Num_tv)
        TextView idHomeListNumTv;
        @BindView(R.id.id_home_lidpst_price_tv)
        TextView idHomeLidpstPriceTv;
        @BindView(R.id.id_home_lidpst_price_tv_)
        TextView idHomeLidpstPriceTv_;
        @BindView(R.id.id_home_lidpst_jianzhi_tv)
        TextView id_home_lidpst_jianzhi_tv;
        @BindView(R.id.id_home_list_price_ll)
        LinearLayout idHomeListPriceLl;
        @BindView(R.id.id_home_list_pice_tv)
        TextView id_home_list_pice_tv;
        @BindView(R.id.id_home_list_pice_2_tv)
        TextView id_home_list_pice_2_tv;
        @BindView(R.id.id_home_list_people_tv)
        TextView id_home_list_people_tv;
        @BindView(R.id.id_home_list_people_2_tv)
        TextView id_home_list_people_2_tv;
        @BindView(R.id.id_home_list_people_3_tv)
        TextView id_home_list_people_3_tv;
        @BindView(R.id.id_home_list_people_4_ll)
        LinearLayout id_home_list_people_4_ll;
        @BindView(R.id.id_iv1)
        ImageView id_iv1;
        @BindView(R.id.id_iv2)
        ImageView id_iv2;
        @BindView(R.id.id_home_left_top_iv)
        ImageView id_home_left_top_iv;

        ViewHolder(View view) {
            // Runs the matching binding constructor for this holder, which fills every annotated
            // field and throws if any view is missing from the row.
            ButterKnife.bind(this, view);
        }
    }
}
