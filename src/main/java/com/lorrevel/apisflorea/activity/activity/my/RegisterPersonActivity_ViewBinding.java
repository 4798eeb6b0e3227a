/*
 * Wires twenty-five views of the registration layout into same-named fields of a
 * RegisterPersonActivity at construction, and nulls all of them in unbind, so the activity must
 * not use those fields after unbinding. Field names follow the binding strings exactly, mixing
 * camel case with snake case such as id_regist_iv. The activity's fields must keep those names for
 * this class to compile.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrevel.apisflorea.R;

/**
 * Binds the registration screen's views to the fields of a RegisterPersonActivity; every id must
 * exist in the window with the listed view class.
 */
public class RegisterPersonActivity_ViewBinding<T extends RegisterPersonActivity> implements Unbinder {
  /**
   * Null after unbind; that null state is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread, with source already holding the inflated registration layout. Every
   * lookup is required and throws IllegalStateException naming the field when an id is missing or
   * holds another view class.
   */
  @UiThread
  public RegisterPersonActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.idRegisterUsernameEt = Utils.findRequiredViewAsType(source, R.id.id_register_username_et, "field 'idRegisterUsernameEt'", EditText.class);
    target.idRegisterPwdEt = Utils.findRequiredViewAsType(source, R.id.id_register_pwd_et, "field 'idRegisterPwdEt'", EditText.class);
    // Bound as a TextView rather than an EditText like its neighbours, so an EditText or any other
    // TextView under id_register_code_et passes.
    target.idRegisterCodeEt = Utils.findRequiredViewAsType(source, R.id.id_register_code_et, "field 'idRegisterCodeEt'", TextView.class);
    target.idRegisterVerifyCodeEt = Utils.findRequiredViewAsType(source, R.id.id_register_verify_code_et, "field 'idRegisterVerifyCodeEt'", EditText.class);
    target.idRegisterTv = Utils.findRequiredViewAsType(source, R.id.id_register_tv, "field 'idRegisterTv'", TextView.class);
    target.idRegisterUsernameTooEt = Utils.findRequiredViewAsType(source, R.id.id_register_username_too_et, "field 'idRegisterUsernameTooEt'", EditText.class);
    target.idRegisterPwdTooEt = Utils.findRequiredViewAsType(source, R.id.id_register_pwd_too_et, "field 'idRegisterPwdTooEt'", EditText.class);
    target.id_regist_iv = Utils.findRequiredViewAsType(source, R.id.id_regist_iv, "field 'id_regist_iv'", ImageView.class);
    target.id_register_pwd_eye_bt = Utils.findRequiredViewAsType(source, R.id.id_register_pwd_eye_bt, "field 'id_register_pwd_eye_bt'", Button.class);
    // The login binding binds the same id name; each binding searches only its own source view, so
    // the two do not clash.
    target.idLoginNoPswTv = Utils.findRequiredViewAsType(source, R.id.id_login_no_psw_tv, "field 'idLoginNoPswTv'", TextView.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", RelativeLayout.class);
    target.sjblogos = Utils.findRequiredViewAsType(source, R.id.sjblogos, "field 'sjblogos'", LinearLayout.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.usercodeLayout = Utils.findRequiredViewAsType(source, R.id.usercode_layout, "field 'usercodeLayout'", LinearLayout.class);
    // R.id.main must be a LinearLayout here, while the profile binding expects a CoordinatorLayout
    // under the same id; each layout file decides its own class.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.idMyIndustryTv = Utils.findRequiredViewAsType(source, R.id.id_my_industry_tv, "field 'idMyIndustryTv'", TextView.class);
    target.idMyIndustryJobTv = Utils.findRequiredViewAsType(source, R.id.id_my_industry_job_tv, "field 'idMyIndustryJobTv'", TextView.class);
    target.idMyAreaTv = Utils.findRequiredViewAsType(source, R.id.id_my_area_tv, "field 'idMyAreaTv'", TextView.class);
    target.idMyAreaJobTv = Utils.findRequiredViewAsType(source, R.id.id_my_area_job_tv, "field 'idMyAreaJobTv'", TextView.class);
    target.idMyAreaRl = Utils.findRequiredViewAsType(source, R.id.id_my_area_rl, "field 'idMyAreaRl'", RelativeLayout.class);
    target.idMyIndustryRl = Utils.findRequiredViewAsType(source, R.id.id_my_industry_rl, "field 'idMyIndustryRl'", RelativeLayout.class);
    target.id_register_image_code_et = Utils.findRequiredViewAsType(source, R.id.id_register_image_code_et, "field 'id_register_image_code_et'", EditText.class);
    // Bound as a LinearLayout, not a TextView, so the layout must use a LinearLayout or a subclass
    // under this id.
    target.id_register_image_code_tv = Utils.findRequiredViewAsType(source, R.id.id_register_image_code_tv, "field 'id_register_image_code_tv'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and the field clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idRegisterUsernameEt = null;
    target.idRegisterPwdEt = null;
    target.idRegisterCodeEt = null;
    target.idRegisterVerifyCodeEt = null;
    target.idRegisterTv = null;
    target.idRegisterUsernameTooEt = null;
    target.idRegisterPwdTooEt = null;
    target.id_regist_iv = null;
    target.id_register_pwd_eye_bt = null;
    target.idLoginNoPswTv = null;
    target.usernameLayout = null;
    target.sjblogos = null;
    target.loginLayout = null;
    target.usercodeLayout = null;
    target.main = null;
    target.idMyIndustryTv = null;
    target.idMyIndustryJobTv = null;
    target.idMyAreaTv = null;
    target.idMyAreaJobTv = null;
    target.idMyAreaRl = null;
    target.idMyIndustryRl = null;
    target.id_register_image_code_et = null;
    target.id_register_image_code_tv = null;
    target.tv = null;
    target.image = null;

    // Cleared last; a second unbind then fails the check above instead of nulling the fields
    // again.
    this.target = null;
  }
}
