/*
 * Connects the views of an inflated home-screen layout to fields of a HomeFragment, then later
 * disconnects them, in the ButterKnife binder pattern. The constructor looks up each view by
 * resource id inside the given source view, checks its type and stores it in the matching field of
 * the target. unbind() sets those same fields to null and drops the reference to the target. The
 * constructor must run once after the layout exists, and unbind() may run only once afterwards.
 */
package com.lorrevel.apisflorea.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.view.CoorScrollView;
import com.lorrevel.apisflorea.view.CustomListView;
import com.lorrevel.apisflorea.view.MyBanner;
import com.lorrevel.apisflorea.view.MyPtrClassicFrameLayout;
import com.lorrevel.apisflorea.view.NoticeView;

/**
 * The type parameter lets a binder for a HomeFragment subclass extend this one and still assign
 * these fields on its own target type.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(); a null value marks the bindings as
   * cleared, and being protected lets subclass binders reach it.
   */
  protected T target;

  /**
   * Requires that source contains a view for every id below. Utils.findRequiredViewAsType throws
   * if an id is absent or its view is not of the requested class, and the quoted string names the
   * field in that error.
   */
  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    // Stored before any lookup, so unbind() always has the target to clear.
    this.target = target;

    // For example, the view with id id_home_city_tv must be a TextView or a subclass of it; if the
    // layout declares another widget there, binding fails at this line instead of at a later use
    // in the fragment.
    target.idHomeCityTv = Utils.findRequiredViewAsType(source, R.id.id_home_city_tv, "field 'idHomeCityTv'", TextView.class);
    target.idHomeSearchBto = Utils.findRequiredViewAsType(source, R.id.id_home_search_bto, "field 'idHomeSearchBto'", TextView.class);
    target.idHomeQiandaoLl = Utils.findRequiredViewAsType(source, R.id.id_home_qiandao_ll, "field 'idHomeQiandaoLl'", LinearLayout.class);
    target.comBtnRight = Utils.findRequiredViewAsType(source, R.id.com_btn_right, "field 'comBtnRight'", ImageView.class);
    target.comTxbtnRight = Utils.findRequiredViewAsType(source, R.id.com_txbtn_right, "field 'comTxbtnRight'", TextView.class);
    target.comLayoutRight = Utils.findRequiredViewAsType(source, R.id.com_layout_right, "field 'comLayoutRight'", LinearLayout.class);
    target.idHomeLl = Utils.findRequiredViewAsType(source, R.id.id_home_ll, "field 'idHomeLl'", RelativeLayout.class);
    // Custom view classes are matched the same way, so the layout must declare this exact banner
    // class or a subclass.
    target.adgallery = Utils.findRequiredViewAsType(source, R.id.adgallery, "field 'adgallery'", MyBanner.class);
    target.idHomeListview = Utils.findRequiredViewAsType(source, R.id.id_home_listview, "field 'idHomeListview'", CustomListView.class);
    target.id_home_job_ll = Utils.findRequiredViewAsType(source, R.id.id_home_job_ll, "field 'id_home_job_ll'", LinearLayout.class);
    target.id_home_baozhang_ll = Utils.findRequiredViewAsType(source, R.id.id_home_baozhang_ll, "field 'id_home_baozhang_ll'", LinearLayout.class);
    target.id_home_activity_ll = Utils.findRequiredViewAsType(source, R.id.id_home_activity_ll, "field 'id_home_activity_ll'", LinearLayout.class);
    target.id_home_shop_ll = Utils.findRequiredViewAsType(source, R.id.id_home_shop_ll, "field 'id_home_shop_ll'", LinearLayout.class);
    target.id_home_city_ll = Utils.findRequiredViewAsType(source, R.id.id_home_city_ll, "field 'id_home_city_ll'", LinearLayout.class);
    target.id_home_study_ll = Utils.findRequiredViewAsType(source, R.id.id_home_study_ll, "field 'id_home_study_ll'", LinearLayout.class);
    target.idHomeRuleLl = Utils.findRequiredViewAsType(source, R.id.id_home_rule_ll, "field 'idHomeRuleLl'", LinearLayout.class);
    target.idHomeRunLl = Utils.findRequiredViewAsType(source, R.id.id_home_run_ll, "field 'idHomeRunLl'", LinearLayout.class);
    target.idHomeStrongLl = Utils.findRequiredViewAsType(source, R.id.id_home_strong_ll, "field 'idHomeStrongLl'", LinearLayout.class);
    target.idHomeDeduceLl = Utils.findRequiredViewAsType(source, R.id.id_home_deduce_ll, "field 'idHomeDeduceLl'", LinearLayout.class);
    target.idHomeFeatureLl = Utils.findRequiredViewAsType(source, R.id.id_home_feature_ll, "field 'idHomeFeatureLl'", LinearLayout.class);
    target.idHomeHomeLl = Utils.findRequiredViewAsType(source, R.id.id_home_home_ll, "field 'idHomeHomeLl'", LinearLayout.class);
    target.idHomeExcellentLl = Utils.findRequiredViewAsType(source, R.id.id_home_excellent_ll, "field 'idHomeExcellentLl'", LinearLayout.class);
    target.idHomeQiandaoFl = Utils.findRequiredViewAsType(source, R.id.id_home_qiandao_fl, "field 'idHomeQiandaoFl'", FrameLayout.class);
    target.idHomeSimplenessLl = Utils.findRequiredViewAsType(source, R.id.id_home_simpleness_ll, "field 'idHomeSimplenessLl'", LinearLayout.class);
    target.id_status_image_ll = Utils.findRequiredViewAsType(source, R.id.id_status_image_ll, "field 'id_status_image_ll'", LinearLayout.class);
    target.staLl = Utils.findRequiredViewAsType(source, R.id.sta_ll, "field 'staLl'", LinearLayout.class);
    // The scroll container and the pull-to-refresh frame on the next line are bound as their
    // custom types, so the fragment can call their own methods without casting.
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", CoorScrollView.class);
    target.id_prsl_re = Utils.findRequiredViewAsType(source, R.id.id_prsl_re, "field 'id_prsl_re'", MyPtrClassicFrameLayout.class);
    target.id_home_sign_iv = Utils.findRequiredViewAsType(source, R.id.id_home_sign_iv, "field 'id_home_sign_iv'", ImageView.class);
    target.id_home_sign_tv = Utils.findRequiredViewAsType(source, R.id.id_home_sign_tv, "field 'id_home_sign_tv'", TextView.class);
    target.id_home_phone_shouji_iv = Utils.findRequiredViewAsType(source, R.id.id_home_phone_shouji_iv, "field 'id_home_phone_shouji_iv'", ImageView.class);
    target.id_home_phone_zuoji_iv = Utils.findRequiredViewAsType(source, R.id.id_home_phone_zuoji_iv, "field 'id_home_phone_zuoji_iv'", ImageView.class);
    target.id_home_qq_iv = Utils.findRequiredViewAsType(source, R.id.id_home_qq_iv, "field 'id_home_qq_iv'", ImageView.class);
    target.notice_view = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'notice_view'", NoticeView.class);
    target.id_home_recommend_il = Utils.findRequiredViewAsType(source, R.id.id_home_recommend_il, "field 'id_home_recommend_il'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Each field is set back to null so the fragment keeps no views from a hierarchy that may
    // already be gone; the list matches the constructor's assignments field for field.
    target.idHomeCityTv = null;
    target.idHomeSearchBto = null;
    target.idHomeQiandaoLl = null;
    target.comBtnRight = null;
    target.comTxbtnRight = null;
    target.comLayoutRight = null;
    target.idHomeLl = null;
    target.adgallery = null;
    target.idHomeListview = null;
    target.id_home_job_ll = null;
    target.id_home_baozhang_ll = null;
    target.id_home_activity_ll = null;
    target.id_home_shop_ll = null;
    target.id_home_city_ll = null;
    target.id_home_study_ll = null;
    target.idHomeRuleLl = null;
    target.idHomeRunLl = null;
    target.idHomeStrongLl = null;
    target.idHomeDeduceLl = null;
    target.idHomeFeatureLl = null;
    target.idHomeHomeLl = null;
    target.idHomeExcellentLl = null;
    target.idHomeQiandaoFl = null;
    target.idHomeSimplenessLl = null;
    target.id_status_image_ll = null;
    target.staLl = null;
    target.scroll = null;
    target.id_prsl_re = null;
    target.id_home_sign_iv = null;
    target.id_home_sign_tv = null;
    target.id_home_phone_shouji_iv = null;
    target.id_home_phone_zuoji_iv = null;
    target.id_home_qq_iv = null;
    target.notice_view = null;
    target.id_home_recommend_il = null;

    // Cleared last so the guard above trips on any repeat call, and so this binder no longer keeps
    // the fragment reachable.
    this.target = null;
  }
}
