/*
 * Adapts a list of hotlist entries to rows of a ListView-style widget, reusing each row and its
 * ViewHolder through the view's tag. getView reads one entry by position and fills the row: two
 * copies of the job picture, name, hire count, the date part of issueTimeCh, browse count, wage
 * with a pay unit, a popularity badge, up to three treatment labels and two optional side
 * pictures. Every field that can be hidden is set to VISIBLE or GONE again on each bind, because a
 * recycled row still carries the state of the entry it last showed.
 */
package com.lorrevel.apisflorea.activity.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.model.HotInfo;
import com.lorrevel.apisflorea.util.DensityUtil;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {
   private Context context;
   /**
    * The adapter keeps the list reference it was given, so changes made to that list by the caller
    * show up after the owner calls notifyDataSetChanged.
    */
   private ArrayList<HotInfo.hotlist> hotlists;

   public HomeAdapter(Context context, ArrayList<HotInfo.hotlist> hotlists) {
      this.context = context;
      this.hotlists = hotlists;
   }

   /**
    * A null list counts as empty, so the widget asks for no rows and getView is never reached with
    * it.
    */
   @Override public int getCount() {
      return hotlists == null ? 0 : hotlists.size();
   }

   /**
    * No item object or stable id is exposed: getItem gives null and getItemId gives 0 for every
    * position.
    */
   @Override public Object getItem(int position) {
      return null;
   }

   @Override public long getItemId(int position) {
      return 0;
   }

   /**
    * The row view is reused when possible; only a missing view or one without a ViewHolder tag is
    * inflated again.
    */
   @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      // Inflating with parent and attachToRoot false keeps the layout params from item_list_layout
      // while leaving attachment to the list.
      if (convertView == null || convertView.getTag() == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.item_list_layout, parent, false);
         viewHolder = new ViewHolder(convertView);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (ViewHolder) convertView.getTag();
      }
      // position is expected to be within getCount(), that is, less than hotlists.size().
      HotInfo.hotlist hotlist = hotlists.get(position);
      // Exceptions from the image loads are caught here so that the text fields below are still
      // filled for this row.
      try {
         Glide.with(context).load(hotlist.jobPicture).centerCrop().error(R.drawable.logo_).into(viewHolder.idHomeListTv);
         Glide.with(context).load(hotlist.jobPicture).centerCrop().error(R.drawable.logo_).into(viewHolder.id_home_list_2_tv);
         // The second copy of the job picture is drawn at 50% opacity on top of or behind the
         // first, depending on the layout.
         viewHolder.id_home_list_2_tv.setAlpha(0.5f);
      } catch (Exception e) {

      }

      viewHolder.idHomeListContentTv.setText(hotlist.jobName);
      // Appending "" turns the value into a String, so setText treats it as text rather than as a
      // resource id if the field is an int.
      viewHolder.idHomeListPeopleTv.setText(hotlist.hireNum + "");
      if (hotlist.issueTimeCh != null) {
         // Only the part before the first space is shown after the label; for example "x y" shows
         // "x".
         String[] strings = splitBySpace(hotlist.issueTimeCh);
         viewHolder.idHomeListDateTv.setText("发布日期：" + strings[0]);
      } else {
         viewHolder.idHomeListDateTv.setText("");
      }
      // The browse count is shown as a label, the number and a times suffix; id_tv below gets the
      // same text.
      viewHolder.idHomeListNumTv.setText("浏览量：" + hotlist.browseNum + "次");
      viewHolder.idHomeLidpstPriceTv.setText(hotlist.wage + "");
      viewHolder.idHomeLidpstPriceTv_.setText(hotlist.paymentTypeCh);
      viewHolder.id_home_lidpst_jianzhi_tv.setText(hotlist.workTypeCh);

      // 0 hides the badge; 1, 2 and 3 select jiping, rezhao and tuijian; any other non-zero value
      // makes the badge visible but keeps the image it already had from an earlier bind.
      if (hotlist.popularity == 0) {
         viewHolder.id_home_left_top_iv.setVisibility(View.GONE);
      } else {
         viewHolder.id_home_left_top_iv.setVisibility(View.VISIBLE);
         if (1 == hotlist.popularity) {
            viewHolder.id_home_left_top_iv.setImageResource(R.drawable.jiping);
         } else if (2 == hotlist.popularity) {
            viewHolder.id_home_left_top_iv.setImageResource(R.drawable.rezhao);
         } else if (3 == hotlist.popularity) {
            viewHolder.id_home_left_top_iv.setImageResource(R.drawable.tuijian);
         }
      }
      viewHolder.id_home_list_pice_tv.setText(hotlist.wage + "");
      // The pay unit after the wage is per day for 1, per month for 2 and per hour for every other
      // paymentType.
      if (1 == hotlist.paymentType) {
         viewHolder.id_home_list_pice_2_tv.setText("元/日");
      } else if (2 == hotlist.paymentType) {
         viewHolder.id_home_list_pice_2_tv.setText("元/月");
      } else {
         viewHolder.id_home_list_pice_2_tv.setText("元/时");
      }
      viewHolder.id_tv.setText("浏览量：" + hotlist.browseNum + "次");
      if (hotlist.treatment != null) {
         // String.split drops trailing empty strings, so ";" yields no entries, "" yields one
         // empty entry, and "a;b" yields two. From three entries on, the first three are shown.
         String[] treatments = splitBySemicolon(hotlist.treatment);
         if (0 == treatments.length) {
            viewHolder.id_home_list_people_tv.setVisibility(View.GONE);
            viewHolder.id_home_list_people_2_tv.setVisibility(View.GONE);
            viewHolder.id_home_list_people_3_tv.setVisibility(View.GONE);
            viewHolder.id_home_list_people_4_ll.setVisibility(View.GONE);
         } else if (1 == treatments.length) {
            viewHolder.id_home_list_people_tv.setVisibility(View.VISIBLE);
            viewHolder.id_home_list_people_2_tv.setVisibility(View.GONE);
            viewHolder.id_home_list_people_3_tv.setVisibility(View.GONE);
            viewHolder.id_home_list_people_4_ll.setVisibility(View.GONE);
            viewHolder.id_home_list_people_tv.setText(treatments[0]);
         } else if (2 == treatments.length) {
            viewHolder.id_home_list_people_tv.setVisibility(View.VISIBLE);
            viewHolder.id_home_list_people_2_tv.setVisibility(View.VISIBLE);
            viewHolder.id_home_list_people_3_tv.setVisibility(View.GONE);
            viewHolder.id_home_list_people_4_ll.setVisibility(View.GONE);
            viewHolder.id_home_list_people_tv.setText(treatments[0]);
            viewHolder.id_home_list_people_2_tv.setText(treatments[1]);
         } else if (3 <= treatments.length) {
            viewHolder.id_home_list_people_tv.setVisibility(View.VISIBLE);
            viewHolder.id_home_list_people_2_tv.setVisibility(View.VISIBLE);
            viewHolder.id_home_list_people_3_tv.setVisibility(View.VISIBLE);
            viewHolder.id_home_list_people_4_ll.setVisibility(View.VISIBLE);
            viewHolder.id_home_list_people_tv.setText(treatments[0]);
            viewHolder.id_home_list_people_2_tv.setText(treatments[1]);
            viewHolder.id_home_list_people_3_tv.setText(treatments[2]);
         }
      } else {
         viewHolder.id_home_list_people_tv.setVisibility(View.GONE);
         viewHolder.id_home_list_people_2_tv.setVisibility(View.GONE);
         viewHolder.id_home_list_people_3_tv.setVisibility(View.GONE);
         viewHolder.id_home_list_people_4_ll.setVisibility(View.GONE);
      }
      // picturea goes to id_iv2 and pictureb to id_iv1; each picture is loaded at 36×54 dp with
      // its own error image and is hidden when null.
      if (hotlist.picturea == null) {
         viewHolder.id_iv2.setVisibility(View.GONE);
      } else {
         viewHolder.id_iv2.setVisibility(View.VISIBLE);
         Glide.with(context).load(hotlist.picturea).centerCrop().error(R.drawable.tuijian_lan).override(DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54)).into(viewHolder.id_iv2);
      }
      if (hotlist.pictureb == null) {
         viewHolder.id_iv1.setVisibility(View.GONE);
      } else {
         viewHolder.id_iv1.setVisibility(View.VISIBLE);
         Glide.with(context).load(hotlist.pictureb).centerCrop().error(R.drawable.jiuye).override(DensityUtil.dp2px(context, 36), DensityUtil.dp2px(context, 54)).into(viewHolder.id_iv1);
      }
      return convertView;
   }

   /**
    * Returns null for null input; getView checks issueTimeCh for null first, so it always gets an
    * array here.
    */
   public String[] splitBySpace(String source) {
      return source != null ? source.split(" ") : null;
   }

   /**
    * Like splitBySpace, null in gives null out; getView checks treatment for null before calling.
    */
   public String[] splitBySemicolon(String source) {
      return source != null ? source.split(";") : null;
   }

   /**
    * Fields are package-private so the generated HomeAdapter$ViewHolder_ViewBinding can assign
    * them directly.
    */
   static class ViewHolder {
      @BindView(R.id.id_home_list_tv) ImageView idHomeListTv;
      @BindView(R.id.id_home_list_2_tv) RoundedImageView id_home_list_2_tv;
      @BindView(R.id.id_home_list_name_tv) TextView id_home_list_name_tv;
      @BindView(R.id.id_home_list_content_tv) TextView idHomeListContentTv;
      @BindView(R.id.id_tv) TextView id_tv;
      @BindView(R.id.id_home_list_people_tv_) TextView idHomeListPeopleTv;
      @BindView(R.id.id_home_list_date_tv) TextView idHomeListDateTv;
      @BindView(R.id.id_home_list_Num_tv) TextView idHomeListNumTv;
      @BindView(R.id.id_home_lidpst_price_tv) TextView idHomeLidpstPriceTv;
      @BindView(R.id.id_home_lidpst_price_tv_) TextView idHomeLidpstPriceTv_;
      @BindView(R.id.id_home_lidpst_jianzhi_tv) TextView id_home_lidpst_jianzhi_tv;
      @BindView(R.id.id_home_left_top_iv) ImageView id_home_left_top_iv;
      @BindView(R.id.id_home_list_price_ll) LinearLayout idHomeListPriceLl;
      @BindView(R.id.id_home_list_pice_tv) TextView id_home_list_pice_tv;
      @BindView(R.id.id_home_list_pice_2_tv) TextView id_home_list_pice_2_tv;

      @BindView(R.id.id_home_list_people_tv) TextView id_home_list_people_tv;
      @BindView(R.id.id_home_list_people_2_tv) TextView id_home_list_people_2_tv;
      @BindView(R.id.id_home_list_people_3_tv) TextView id_home_list_people_3_tv;
      @BindView(R.id.id_home_list_people_4_ll) LinearLayout id_home_list_people_4_ll;
      @BindView(R.id.id_iv1) ImageView id_iv1;
      @BindView(R.id.id_iv2) ImageView id_iv2;

      /**
       * ButterKnife.bind builds that binding class for this holder; the Unbinder it returns is not
       * kept, so the fields stay set for the life of the row.
       */
      ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }
}
