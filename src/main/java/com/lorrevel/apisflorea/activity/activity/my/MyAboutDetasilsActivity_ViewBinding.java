/*
 * Finds the version TextView in the given source view when constructed and stores it in the
 * activity's idVersionTv. unbind nulls that field and the target, and throws if called a second
 * time.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevel.apisflorea.R;

/**
 * Binds the about screen's version text to its field and clears it again on unbind.
 */
public class MyAboutDetasilsActivity_ViewBinding<T extends MyAboutDetasilsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAboutDetasilsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if id_version_tv is missing or is not a TextView.
    target.idVersionTv = Utils.findRequiredViewAsType(source, R.id.id_version_tv, "field 'idVersionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idVersionTv = null;

    this.target = null;
  }
}
