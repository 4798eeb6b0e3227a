/*
 * Looks up each view of a HomeAdapter.ViewHolder row in the given root view and stores it in the
 * matching holder field. The constructor assigns 21 fields, and unbind sets the same 21 back to
 * null and drops the target. ButterKnife creates this class when the holder calls
 * ButterKnife.bind, so every field here must match a @BindView field on the holder by name and
 * type.
 */
package com.lorrevel.apisflorea.activity.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.apisflorea.R;

/**
 * The type parameter lets the same binding serve ViewHolder or any subclass of it.
 */
public class HomeAdapter$ViewHolder_ViewBinding<T extends HomeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * All lookups happen eagerly in the constructor, so any missing id fails here, before the row is
   * used.
   */
  @UiThread
  public HomeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // idHomeListTv is looked up as an ImageView even though its name ends in Tv; HomeAdapter loads
    // a picture into it.
    target.idHomeListTv = Utils.findRequiredViewAsType(source, R.id.id_home_list_tv, "field 'idHomeListTv'", ImageView.class);
    // id_home_list_2_tv is a RoundedImageView; HomeAdapter loads the same picture into it as into
    // idHomeListTv and draws it at half opacity.
    target.id_home_list_2_tv = Utils.findRequiredViewAsType(source, R.id.id_home_list_2_tv, "field 'id_home_list_2_tv'", RoundedImageView.class);
    target.id_home_list_name_tv = Utils.findRequiredViewAsType(source, R.id.id_home_list_name_tv, "field 'id_home_list_name_tv'", TextView.class);
    target.idHomeListContentTv = Utils.findRequiredViewAsType(source, R.id.id_home_list_content_tv, "field 'idHomeListContentTv'", TextView.class);
    target.id_tv = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'id_tv'", TextView.class);
    // idHomeListPeopleTv uses id_home_list_people_tv_, with a trailing underscore, which is a
    // different id from id_home_list_people_tv bound further down.
    target.idHomeListPeopleTv = Utils.findRequiredViewAsType(source, R.id.id_home_list_people_tv_, "field 'idHomeListPeopleTv'", TextView.class);
    target.idHomeListDateTv = Utils.findRequiredViewAsType(source, R.id.id_home_list_date_tv, "field 'idHomeListDateTv'", TextView.class);
    target.idHomeListNumTv = Utils.findRequiredViewAsType(source, R.id.id_home_list_Num_tv, "field 'idHomeListNumTv'", TextView.class);
    target.idHomeLidpstPriceTv = Utils.findRequiredViewAsType(source, R.id.id_home_lidpst_price_tv, "field 'idHomeLidpstPriceTv'", TextView.class);
    target.idHomeLidpstPriceTv_ = Utils.findRequiredViewAsType(source, R.id.id_home_lidpst_price_tv_, "field 'idHomeLidpstPriceTv_'", TextView.class);
    target.id_home_lidpst_jianzhi_tv = Utils.findRequiredViewAsType(source, R.id.id_home_lidpst_jianzhi_tv, "field 'id_home_lidpst_jianzhi_tv'", TextView.class);
    target.idHomeListPriceLl = Utils.findRequiredViewAsType(source, R.id.id_home_list_price_ll, "field 'idHomeListPriceLl'", LinearLayout.class);
    target.id_home_list_pice_tv = Utils.findRequiredViewAsType(source, R.id.id_home_list_pice_tv, "field 'id_home_list_pice_tv'", TextView.class);
    target.id_home_list_pice_2_tv = Utils.findRequiredViewAsType(source, R.id.id_home_list_pice_2_tv, "field 'id_home_list_pice_2_tv'", TextView.class);
    target.id_home_list_people_tv = Utils.findRequiredViewAsType(source, R.id.id_home_list_people_tv, "field 'id_home_list_people_tv'", TextView.class);
    target.id_home_list_people_2_tv = Utils.findRequiredViewAsType(source, R.id.id_home_list_people_2_tv, "field 'id_home_list_people_2_tv'", TextView.class);
    target.id_home_list_people_3_tv = Utils.findRequiredViewAsType(source, R.id.id_home_list_people_3_tv, "field 'id_home_list_people_3_tv'", TextView.class);
    target.id_home_list_people_4_ll = Utils.findRequiredViewAsType(source, R.id.id_home_list_people_4_ll, "field 'id_home_list_people_4_ll'", LinearLayout.class);
    target.id_iv1 = Utils.findRequiredViewAsType(source, R.id.id_iv1, "field 'id_iv1'", ImageView.class);
    target.id_iv2 = Utils.findRequiredViewAsType(source, R.id.id_iv2, "field 'id_iv2'", ImageView.class);
    target.id_home_left_top_iv = Utils.findRequiredViewAsType(source, R.id.id_home_left_top_iv, "field 'id_home_left_top_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idHomeListTv = null;
    target.id_home_list_2_tv = null;
    target.id_home_list_name_tv = null;
    target.idHomeListContentTv = null;
    target.id_tv = null;
    target.idHomeListPeopleTv = null;
    target.idHomeListDateTv = null;
    target.idHomeListNumTv = null;
    target.idHomeLidpstPriceTv = null;
    target.idHomeLidpstPriceTv_ = null;
    target.id_home_lidpst_jianzhi_tv = null;
    target.idHomeListPriceLl = null;
    target.id_home_list_pice_tv = null;
    target.id_home_list_pice_2_tv = null;
    target.id_home_list_people_tv = null;
    target.id_home_list_people_2_tv = null;
    target.id_home_list_people_3_tv = null;
    target.id_home_list_people_4_ll = null;
    target.id_iv1 = null;
    target.id_iv2 = null;
    target.id_home_left_top_iv = null;

    // Dropping target makes the guard above catch any later call.
    this.target = null;
  }
}
