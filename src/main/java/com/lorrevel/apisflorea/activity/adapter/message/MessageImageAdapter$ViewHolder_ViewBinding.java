/*
 * Binds MessageImageAdapter.ViewHolder's ivTupian field to the iv_tupian view of the given source
 * view, and clears it again on unbind. findRequiredViewAsType fails if the view is absent or of
 * another type.
 */
package com.lorrevel.apisflorea.activity.adapter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.apisflorea.R;

public class MessageImageAdapter$ViewHolder_ViewBinding<T extends MessageImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageImageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivTupian = Utils.findRequiredViewAsType(source, R.id.iv_tupian, "field 'ivTupian'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTupian = null;

    this.target = null;
  }
}
