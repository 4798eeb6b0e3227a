/*
 * Binds one company job posting to each row of a RecyclerView, using the item_list_layout row
 * passed to BaseRecyclerAdapter. Each bindView call looks up the row's child views afresh and
 * loads the job picture twice through Glide. It then fills the title, hire count, date, browse
 * count, wage and type labels, and decides what to show for the popularity badge, the treatment
 * labels and the two side pictures. Visibility is set in both branches of the null and zero
 * checks, because a recycled row would otherwise keep an earlier item's state. The two split
 * helpers turn issueTimeCh and treatment into arrays for display.
 */
package com.lorrevel.apisflorea.activity.adapter.workcircle;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.WorkCompanyDetailsInfo;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.view.adapter.BaseRecyclerAdapter;
import com.lorrevel.apisflorea.view.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * 工作圈公司职位列表
 *
 */
public class WorkCompanyJobAdapter extends BaseRecyclerAdapter<WorkCompanyDetailsInfo.WorkCompanyJobList> {


    private TextView jobNameText, detailText, extraText;

    /**
     * The layout given here must hold every view id that bindView looks up, since each lookup
     * result is used without a null check.
     */
    public WorkCompanyJobAdapter(@NonNull RecyclerView recyclerView, List<WorkCompanyDetailsInfo.WorkCompanyJobList> datas) {
        super(recyclerView, datas, R.layout.item_list_layout);

    }

    /**
     * Called for each position that is bound. Views are found by id on every call instead of being
     * cached in the holder, so any change to the layout ids needs a matching edit here.
     */
    @Override
    protected void bindView(RecyclerViewHolder viewHolder, WorkCompanyDetailsInfo.WorkCompanyJobList item, final int position) {

        ImageView pictureImage = (ImageView) viewHolder.getItemView().findViewById(R.id.id_home_list_tv);
        RoundedImageView img2 = (RoundedImageView) viewHolder.getItemView().findViewById(R.id.id_home_list_2_tv);
        TextView pictureText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_name_tv);
        TextView titleText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_content_tv);
        TextView hitText = (TextView) viewHolder.getItemView().findViewById(R.id.id_tv);
        TextView personText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_people_tv_);
        TextView issueTimeText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_date_tv);
        TextView browseText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_Num_tv);

        TextView wageText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_lidpst_price_tv);
        TextView paymentTypeText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_lidpst_price_tv_);
        TextView workTypeText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_lidpst_jianzhi_tv);

        LinearLayout salaryLayout = (LinearLayout) viewHolder.getItemView().findViewById(R.id.id_home_list_price_ll);
        TextView pictureMoneyNumberText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_pice_tv);
        TextView pictureMoneyTypeText = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_pice_2_tv);
        TextView zanTv = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_people_tv);
        TextView zan2Tv = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_people_2_tv);
        TextView zan3Tv = (TextView) viewHolder.getItemView().findViewById(R.id.id_home_list_people_3_tv);
        LinearLayout rewardLayout = (LinearLayout) viewHolder.getItemView().findViewById(R.id.id_home_list_people_4_ll);

        ImageView idIv1 = (ImageView) viewHolder.getItemView().findViewById(R.id.id_iv1);
        ImageView idIv2 = (ImageView) viewHolder.getItemView().findViewById(R.id.id_iv2);
        ImageView img4 = (ImageView) viewHolder.getItemView().findViewById(R.id.id_home_left_top_iv);

        String str;
        // Both image loads sit in one try block. An exception while starting the first load skips
        // the rest of the block, but the text binding below still runs. A load that fails later
        // falls back to logo_ through error().
        try {
            // The main picture is decoded at 100 by 80 dp converted to pixels, for example 200 by
            // 160 px on a screen where one dp is two pixels.
            Glide.with(context).load(item.jobPicture).centerCrop().error(R.drawable.logo_)
                    .override(DensityUtil.dp2px(context, 100), DensityUtil.dp2px(context, 80)).into(pictureImage);
            // img2 gets the same picture without a size override and is drawn at half opacity.
            Glide.with(context).load(item.jobPicture).centerCrop().error(R.drawable.logo_).into(img2);
            img2.setAlpha(0.5f);
        } catch (Exception e) {
        }
        titleText.setText(item.jobName);
        // Concatenating with an empty string selects the CharSequence overload of setText; a bare
        // int would be read as a string resource id.
        personText.setText(item.hireNum + "");
        // issueTimeCh is shown only up to its first space, e.g. "X Y" shows "X". When it is null
        // the date view is cleared.
        if (item.issueTimeCh != null) {
            str = splitBySpace(item.issueTimeCh)[0];
            issueTimeText.setText("发布日期：" + str);
        } else {
            issueTimeText.setText("");
        }
        // The same browse-count text is written again to hitText further down.
        browseText.setText("浏览量：" + item.browseNum + "次");
        // wage is turned into text the same way and is shown again in pictureMoneyNumberText.
        wageText.setText("" + item.wage);
        paymentTypeText.setText(item.paymentTypeCh);
        workTypeText.setText(item.workTypeCh);
        // popularity 0 hides the badge; 1, 2 and 3 show it with jiping, rezhao and tuijian in that
        // order.
        if (item.popularity == 0) {
            img4.setVisibility(View.GONE);
        } else {
            img4.setVisibility(View.VISIBLE);
            if (1 == item.popularity) {
                img4.setImageResource(R.drawable.jiping);
            } else if (2 == item.popularity) {
                img4.setImageResource(R.drawable.rezhao);
            } else if (3 == item.popularity) {
                img4.setImageResource(R.drawable.tuijian);
            }
        }
        pictureMoneyNumberText.setText("" + item.wage);

        // paymentType 1 gives the per-day unit and 2 the per-month unit; any other value, 0
        // included, falls back to the per-hour unit.
        if (1 == item.paymentType) {
            pictureMoneyTypeText.setText("元/日");
        } else if (2 == item.paymentType) {
            pictureMoneyTypeText.setText("元/月");
        } else {
            pictureMoneyTypeText.setText("元/时");
        }
        hitText.setText("浏览量：" + item.browseNum + "次");
        // treatment is a semicolon-separated list of up to three labels. For example, "a;b" fills
        // the first two and hides the third label and rewardLayout. String.split drops trailing
        // empty entries, so "a;b;" still counts as two, and a string of only semicolons gives
        // length zero and hides all labels, as a null treatment does. More than three entries show
        // the first three.
        if (item.treatment != null) {
            String[] treatments = splitBySemicolon(item.treatment);
            if (treatments.length != 0 && treatments != null) {
                if (1 == treatments.length) {
                    zanTv.setVisibility(View.VISIBLE);
                    zan2Tv.setVisibility(View.GONE);
                    zan3Tv.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.GONE);
                    zanTv.setText(treatments[0]);
                } else if (2 == treatments.length) {
                    zanTv.setVisibility(View.VISIBLE);
                    zan2Tv.setVisibility(View.VISIBLE);
                    zan3Tv.setVisibility(View.GONE);
                    rewardLayout.setVisibility(View.GONE);
                    zanTv.setText(treatments[0]);
                    zan2Tv.setText(treatments[1]);
                } else if (3 <= treatments.length) {
                    zanTv.setVisibility(View.VISIBLE);
                    zan2Tv.setVisibility(View.VISIBLE);
                    zan3Tv.setVisibility(View.VISIBLE);
                    rewardLayout.setVisibility(View.VISIBLE);
                    zanTv.setText(treatments[0]);
                    zan2Tv.setText(treatments[1]);
                    zan3Tv.setText(treatments[2]);
                }

            } else {
                zanTv.setVisibility(View.GONE);
                zan2Tv.setVisibility(View.GONE);
                zan3Tv.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.GONE);
            }
        } else {
            zanTv.setVisibility(View.GONE);
            zan2Tv.setVisibility(View.GONE);
            zan3Tv.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.GONE);
        }
        // picturea feeds idIv2 and pictureb feeds idIv1. Each view is hidden only when its value
        // is null, and is otherwise loaded at 36 by 54 dp with its own error drawable.
        if (item.picturea == null) {
            idIv2.setVisibility(View.GONE);
        } else {
            idIv2.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.picturea).centerCrop().error(R.drawable.tuijian_lan)
                    .override(DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54)).into(idIv2);
        }
        if (item.pictureb == null) {
            idIv1.setVisibility(View.GONE);
        } else {
            idIv1.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.pictureb).centerCrop().error(R.drawable.jiuye)
                    .override(DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54)).into(idIv1);
        }
    }

    /**
     * Splits on single spaces and returns null for null input; bindView checks issueTimeCh first,
     * so it never passes null here. A leading space keeps an empty first piece, so " X" gives an
     * empty date.
     */
    public String[] splitBySpace(String beSpaceString) {
        String str = null;
        String str1[] = null;
        if (beSpaceString != null) {
            str = beSpaceString;
            str1 = str.split(" ");
        }
        return str1;
    }

    /**
     * Works like splitBySpace but splits on ';', and String.split drops trailing empty pieces;
     * bindView checks treatment for null before calling it.
     */
    public String[] splitBySemicolon(String beSpaceString) {
        String str = null;
        String str1[] = null;
        if (beSpaceString != null) {
            str = beSpaceString;
            str1 = str.split(";");
        }
        return str1;
    }
}
