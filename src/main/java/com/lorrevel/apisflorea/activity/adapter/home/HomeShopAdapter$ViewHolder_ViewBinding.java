/*
 * Looks up the three views of a HomeShopAdapter.ViewHolder row in the given root view, and clears
 * them again on unbind. ButterKnife creates this class from the holder's @BindView fields, so the
 * names and types must stay in step with them.
 */
package com.lorrevel.apisflorea.activity.adapter.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevel.apisflorea.R;

public class HomeShopAdapter$ViewHolder_ViewBinding<T extends HomeShopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeShopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if item_home_shop_layout lacks the id or holds a view of another type.
    target.ivTupian = Utils.findRequiredViewAsType(source, R.id.iv_tupian, "field 'ivTupian'", ImageView.class);
    target.idShopContentTv = Utils.findRequiredViewAsType(source, R.id.id_shop_content_tv, "field 'idShopContentTv'", TextView.class);
    target.idShopIntegryTv = Utils.findRequiredViewAsType(source, R.id.id_shop_integry_tv, "field 'idShopIntegryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTupian = null;
    target.idShopContentTv = null;
    target.idShopIntegryTv = null;

    this.target = null;
  }
}
