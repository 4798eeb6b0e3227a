/*
 * Looks up sixteen views of the collapsing profile header, its tab strip and its pager in the
 * given source, and stores them in same-named fields of a WorkSingerPeopleMessageActivity. unbind
 * nulls each of those fields and then the target. Construction must come after the layout is
 * attached, because each lookup is required and fails with IllegalStateException naming the field.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevel.apisflorea.R;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * Binds the profile screen's views from activity_work_people_layout into the activity's fields,
 * and releases them again in unbind().
 */
public class WorkSingerPeopleMessageActivity_ViewBinding<T extends WorkSingerPeopleMessageActivity> implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind; a null value marks the binding as spent.
   */
  protected T target;

  @UiThread
  public WorkSingerPeopleMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // R.id.vp and R.id.tablayout feed viewPager and tablayout, the same ids the topic list screen
    // binds.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // The view under id_rl must be a PercentLinearLayout or a subclass of it.
    target.idRl = Utils.findRequiredViewAsType(source, R.id.id_rl, "field 'idRl'", PercentLinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_bac = Utils.findRequiredViewAsType(source, R.id.rl_bac, "field 'rl_bac'", RelativeLayout.class);
    target.tarWork = Utils.findRequiredViewAsType(source, R.id.tar_work, "field 'tarWork'", LinearLayout.class);
    target.idComplieTv = Utils.findRequiredViewAsType(source, R.id.id_complie_tv, "field 'idComplieTv'", TextView.class);
    target.idDansTv = Utils.findRequiredViewAsType(source, R.id.id_dans_tv, "field 'idDansTv'", TextView.class);
    target.idAttentTv = Utils.findRequiredViewAsType(source, R.id.id_attent_tv, "field 'idAttentTv'", TextView.class);
    target.work_left_people_qianming_tv = Utils.findRequiredViewAsType(source, R.id.work_left_people_qianming_tv, "field 'work_left_people_qianming_tv'", TextView.class);
    // Bound as an ImageView, as are adgallery and workLeftFinishTv below, so all three views must
    // be images.
    target.workLeftPeopleHeadTv = Utils.findRequiredViewAsType(source, R.id.work_left_people_head_tv, "field 'workLeftPeopleHeadTv'", ImageView.class);
    target.workLeftPeopleNameTv = Utils.findRequiredViewAsType(source, R.id.work_left_people_name_tv, "field 'workLeftPeopleNameTv'", TextView.class);
    target.adgallery = Utils.findRequiredViewAsType(source, R.id.adgallery, "field 'adgallery'", ImageView.class);
    target.workLeftFinishTv = Utils.findRequiredViewAsType(source, R.id.work_left_finish_tv, "field 'workLeftFinishTv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind is repeated, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the view tree, so it no longer holds
    // those views once unbound.
    target.viewPager = null;
    target.tablayout = null;
    target.collapsingToolbar = null;
    target.idRl = null;
    target.main = null;
    target.toolbar = null;
    target.rl_bac = null;
    target.tarWork = null;
    target.idComplieTv = null;
    target.idDansTv = null;
    target.idAttentTv = null;
    target.work_left_people_qianming_tv = null;
    target.workLeftPeopleHeadTv = null;
    target.workLeftPeopleNameTv = null;
    target.adgallery = null;
    target.workLeftFinishTv = null;

    // Set last, after every field is cleared.
    this.target = null;
  }
}
