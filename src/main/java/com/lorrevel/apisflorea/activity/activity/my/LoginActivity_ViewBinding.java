/*
 * Pairs six fields of a LoginActivity with their views, by id and class, when the binding is
 * constructed. unbind nulls those same fields so the activity stops holding its views. A binding
 * is used once: after unbind it has no target, and a second unbind throws.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevel.apisflorea.R;

/**
 * Binds the login screen's views to the fields of a LoginActivity; every id must exist in the
 * window with the listed view class.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field description, if the id is absent
    // from source or the view there is not of the given class. A layout change therefore breaks
    // the screen as soon as it opens.
    target.idLoginIv = Utils.findRequiredViewAsType(source, R.id.id_login_iv, "field 'idLoginIv'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.idLoginLoginTv = Utils.findRequiredViewAsType(source, R.id.id_login_login_tv, "field 'idLoginLoginTv'", TextView.class);
    target.idLoginRegisterTv = Utils.findRequiredViewAsType(source, R.id.id_login_register_tv, "field 'idLoginRegisterTv'", TextView.class);
    target.idLoginNoPswTv = Utils.findRequiredViewAsType(source, R.id.id_login_no_psw_tv, "field 'idLoginNoPswTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idLoginIv = null;
    target.username = null;
    target.password = null;
    target.idLoginLoginTv = null;
    target.idLoginRegisterTv = null;
    target.idLoginNoPswTv = null;

    this.target = null;
  }
}
