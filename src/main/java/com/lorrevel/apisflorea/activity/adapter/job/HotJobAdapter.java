/*
 * Shows job listings (HotInfo.hotlist) as item_list_layout rows in a RecyclerView, with
 * BaseRecyclerAdapter supplying the holder and the context. For each row, bindView looks up its
 * child views, starts Glide loads for the job picture, and fills in the text fields. It then sets
 * a popularity badge, a wage unit, up to three treatment labels and two optional side pictures.
 * Rows are recycled, so each view that one case hides is made visible again in the other cases.
 * The two split helpers break the issue time and treatment strings into parts.
 */
package com.lorrevel.apisflorea.activity.adapter.job;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.HotInfo;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

public class HotJobAdapter extends BaseRecyclerAdapter<HotInfo.hotlist> {


    /**
     * Passes item_list_layout to the base class as the row layout used for every position.
     */
    public HotJobAdapter(@NonNull RecyclerView recyclerView, List<HotInfo.hotlist> items) {
        super(recyclerView, items, R.layout.item_list_layout);
    }

    @Override
    protected void bindView(RecyclerViewHolder holder, HotInfo.hotlist item, int position) {

        // These lookups run on every bind, because the holder keeps no references to them.
        ImageView idHomeListTv = (ImageView) holder.getItemView().findViewById(R.id.id_home_list_tv);
        RoundedImageView idHomeList2Tv = (RoundedImageView) holder.getItemView().findViewById(R.id.id_home_list_2_tv);
        TextView idHomeListNameTv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_name_tv);
        TextView idHomeListContentTv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_content_tv);//职位名
        TextView idTv = (TextView) holder.getItemView().findViewById(R.id.id_tv);//浏览量
        TextView idHomeListPeopleTv= (TextView) holder.getItemView().findViewById(R.id.id_home_list_people_tv_);//在招职位人数
        TextView idHomeListDateTv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_date_tv);//发布日期
        TextView idHomeListNumTv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_Num_tv);//浏览量
        TextView idHomeLidpstPriceTv = (TextView) holder.getItemView().findViewById(R.id.id_home_lidpst_price_tv);//工资
        TextView idHomeLidpstPriceTv1 = (TextView) holder.getItemView().findViewById(R.id.id_home_lidpst_price_tv_);//结算方式
        TextView idHomeLidpstJianzhiTv = (TextView) holder.getItemView().findViewById(R.id.id_home_lidpst_jianzhi_tv);// 全职 兼职
        LinearLayout idHomeListPriceLl = (LinearLayout) holder.getItemView().findViewById(R.id.id_home_list_price_ll);
        TextView idHomeListPiceTv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_pice_tv);//工资数
        TextView idHomeListPice2Tv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_pice_2_tv);
        TextView idHomeListPeopleTv1 = (TextView) holder.getItemView().findViewById(R.id.id_home_list_people_tv);
        TextView idHomeListPeople2Tv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_people_2_tv);
        TextView idHomeListPeople3Tv = (TextView) holder.getItemView().findViewById(R.id.id_home_list_people_3_tv);
        LinearLayout idHomeListPeople4Ll = (LinearLayout) holder.getItemView().findViewById(R.id.id_home_list_people_4_ll);
        ImageView idIv1 = (ImageView) holder.getItemView().findViewById(R.id.id_iv1);
        ImageView idIv2 = (ImageView) holder.getItemView().findViewById(R.id.id_iv2);
        ImageView idHomeLeftTopIv = (ImageView) holder.getItemView().findViewById(R.id.id_home_left_top_iv);

        // Any exception thrown while starting the image loads is swallowed, so the text fields
        // below are still bound for this row.
        try {
            Glide.with(context).load(item.jobPicture).centerCrop().error(R.drawable.logo_).into(idHomeListTv);
            Glide.with(context).load(item.jobPicture).centerCrop().error(R.drawable.logo_).into(idHomeList2Tv);
            // Only the rounded copy is set to half opacity. This call sits inside the try, so it
            // is skipped if either load throws.
            idHomeList2Tv.setAlpha(0.5f);

        } catch (Exception e) {
        }
        idHomeListContentTv.setText(item.jobName);//职位名
        idHomeListPeopleTv.setText(""+item.hireNum);//在招人数
        // When there is no issue time the text is cleared, so a recycled row does not keep the
        // previous item's date. Otherwise only the part before the first space is shown, so "A B"
        // displays as "A".
        if (item.issueTimeCh!= null){
            // 发布日期
            String[] timeCh = splitBySpace(item.issueTimeCh);
            idHomeListDateTv.setText("发布日期："+timeCh[0]);
        }else {
            idHomeListDateTv.setText("");
        }
        // The browse count is written to two views, here and to idTv further down. The wage is
        // likewise written to two views.
        idHomeListNumTv.setText("浏览量："+item.browseNum+"次");//浏览次数
        idHomeLidpstPriceTv.setText(item.wage+"");//工资
        idHomeLidpstPriceTv1.setText(item.paymentTypeCh);//结算方式
        idHomeLidpstJianzhiTv.setText(item.workTypeCh);//全职 兼职

        // 0 hides the corner badge. Values 1, 2 and 3 show it with the jiping, rezhao and tuijian
        // drawables.
        if (item.popularity == 0){
            idHomeLeftTopIv.setVisibility(View.GONE);
        }else {
            idHomeLeftTopIv.setVisibility(View.VISIBLE);
            if (1 == item.popularity){
                idHomeLeftTopIv.setImageResource(R.drawable.jiping);
            }else if (2 == item.popularity){
                idHomeLeftTopIv.setImageResource(R.drawable.rezhao);
            }else if (3 == item.popularity){
                idHomeLeftTopIv.setImageResource(R.drawable.tuijian);
            }
        }
        idHomeListPiceTv.setText(item.wage+"");//工资数目
        // paymentType 1 gives a per-day unit and 2 gives a per-month unit. Any other value,
        // including 0, falls through to the per-hour unit.
        if(1 == item.paymentType){
            idHomeListPice2Tv.setText("元/日");
        }else if (2 == item.paymentType){
            idHomeListPice2Tv.setText("元/月");
        }else {
            idHomeListPice2Tv.setText("元/时");
        }
        idTv.setText("浏览量："+item.browseNum+"次");//浏览次数
        // treatment is a ";"-separated list of labels, and each count up to three shows that many
        // label views. String.split drops trailing empty entries, so "a;b;" yields 2 labels, ";"
        // yields 0, and "" yields one empty label.
        if (item.treatment != null){
            String[] treatments = splitBySemicolon(item.treatment);
            if (treatments.length == 0){
                idHomeListPeopleTv1.setVisibility(View.GONE);
                idHomeListPeople2Tv.setVisibility(View.GONE);
                idHomeListPeople3Tv.setVisibility(View.GONE);
                idHomeListPeople4Ll.setVisibility(View.GONE);
            }else if (1 == treatments.length){
                idHomeListPeopleTv1.setVisibility(View.VISIBLE);
                idHomeListPeople2Tv.setVisibility(View.GONE);
                idHomeListPeople3Tv.setVisibility(View.GONE);
                idHomeListPeople4Ll.setVisibility(View.GONE);
                idHomeListPeopleTv1.setText(treatments[0]);
            }else if (2 == treatments.length){
                idHomeListPeopleTv1.setVisibility(View.VISIBLE);
                idHomeListPeople2Tv.setVisibility(View.VISIBLE);
                idHomeListPeople3Tv.setVisibility(View.GONE);
                idHomeListPeople4Ll.setVisibility(View.GONE);

                idHomeListPeopleTv1.setText(treatments[0]);
                idHomeListPeople2Tv.setText(treatments[1]);
            }else if (3 <= treatments.length){
                idHomeListPeopleTv1.setVisibility(View.VISIBLE);
                idHomeListPeople2Tv.setVisibility(View.VISIBLE);
                idHomeListPeople3Tv.setVisibility(View.VISIBLE);
                idHomeListPeople4Ll.setVisibility(View.VISIBLE);

                idHomeListPeopleTv1.setText(treatments[0]);
                idHomeListPeople2Tv.setText(treatments[1]);
                idHomeListPeople3Tv.setText(treatments[2]);
            }
        }else {
            // A null treatment hides all four label views, just as an empty split does.
            idHomeListPeopleTv1.setVisibility(View.GONE);
            idHomeListPeople2Tv.setVisibility(View.GONE);
            idHomeListPeople3Tv.setVisibility(View.GONE);
            idHomeListPeople4Ll.setVisibility(View.GONE);
        }

        // picturea feeds idIv2 and pictureb feeds idIv1. A null URL hides the view. Otherwise the
        // image is loaded at 36 by 54 dp, converted to pixels by DensityUtil, with its own error
        // drawable.
        if(item.picturea == null){
            idIv2.setVisibility(View.GONE);
        }else {
            idIv2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.picturea)
                    .centerCrop().error(R.drawable.tuijian_lan).override(DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54))
                    .into(idIv2);
        }
        if(item.pictureb == null){
            idIv1.setVisibility(View.GONE);
        }else {
            idIv1.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.pictureb)
                    .centerCrop().error(R.drawable.jiuye).override(DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54))
                    .into(idIv1);
        }
    }
    /**
     * Returns null only for null input, and bindView checks for null before calling either helper.
     */
    public String[] splitBySpace(String str){
        if (str != null){
            String[] split = str.split(" ");
            return split;
        }
        return null;
    }
    public String[] splitBySemicolon(String str){
        if (str != null){
            String[] split = str.split(";");
            return split;
        }
        return null;
    }
}
