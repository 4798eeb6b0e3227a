/*
 * Registration screen: the user enters a phone number, an image captcha answer, an SMS code, a
 * password and an optional inviter phone, and picks an industry and a region. Submitting posts the
 * registration, then logs in at once with an encrypted, timestamped password and caches the
 * session. It then either opens the main screen or runs a two-stage reward popup that fetches a
 * money amount from the server. Selections and the last captcha are kept in fields shared by the
 * click handler, the network callbacks and the listeners. codeTimer is started after an SMS code
 * is sent and cancelled on destroy.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.MainActivity;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.model.ImageCodeInfo;
import com.lorrevel.apisflorea.model.UserLogins;
import com.lorrevel.apisflorea.model.cache.UserCache;
import com.lorrevel.apisflorea.okhttp.HttpCallBackPost;
import com.lorrevel.apisflorea.okhttp.OkHttpUtilsPost;
import com.lorrevel.apisflorea.util.CaptchaBuilder;
import com.lorrevel.apisflorea.util.CryptoUtils;
import com.lorrevel.apisflorea.util.InputFilterUtils;
import com.lorrevel.apisflorea.util.JSONUtils;
import com.lorrevel.apisflorea.util.LogUtils;
import com.lorrevel.apisflorea.util.RegexUtils;
import com.lorrevel.apisflorea.util.ToastUtils2;
import com.lorrevel.apisflorea.wheelview.model.AddressDtailsEntity;
import com.lorrevel.apisflorea.wheelview.model.AddressModel;
import com.lorrevel.apisflorea.wheelview.utils.JsonUtil;
import com.lorrevel.apisflorea.wheelview.utils.Utils;
import com.lorrevel.apisflorea.wheelview.view.ChooseAddressWheel;
import com.lorrevel.apisflorea.wheelview.view.listener.OnAddressChangeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAddressChangeListener so the address wheel created in initAddressWheel reports the
 * picked region back through onAddressChange.
 */
public class RegisterPersonActivity extends BaseActivity implements OnAddressChangeListener{
    @BindView(R.id.id_register_username_et)
    EditText idRegisterUsernameEt;
    @BindView(R.id.id_register_pwd_et)
    EditText idRegisterPwdEt;
    /**
     * Acts as the "send SMS code" button. Its clickability, background and label are driven by
     * setCodeButtonState, usernameWatcher and CodeCountDownTimer.
     */
    @BindView(R.id.id_register_code_et)
    TextView idRegisterCodeEt;
    @BindView(R.id.id_register_verify_code_et)
    EditText idRegisterVerifyCodeEt;
    @BindView(R.id.id_register_tv)
    TextView idRegisterTv;
    @BindView(R.id.id_register_username_too_et)
    EditText idRegisterUsernameTooEt;
    @BindView(R.id.id_register_pwd_too_et)
    EditText idRegisterPwdTooEt;
    @BindView(R.id.id_regist_iv)
    ImageView id_regist_iv;
    @BindView(R.id.id_register_pwd_eye_bt)
    Button id_register_pwd_eye_bt;
    @BindView(R.id.id_login_no_psw_tv)
    TextView idLoginNoPswTv;

    @BindView(R.id.username_layout)
    RelativeLayout usernameLayout;
    @BindView(R.id.sjblogos)
    LinearLayout sjblogos;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.usercode_layout)
    LinearLayout usercodeLayout;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.id_my_industry_tv)
    TextView idMyIndustryTv;
    @BindView(R.id.id_my_industry_job_tv)
    TextView idMyIndustryJobTv;
    @BindView(R.id.id_my_area_tv)
    TextView idMyAreaTv;
    @BindView(R.id.id_my_area_job_tv)
    TextView idMyAreaJobTv;
    @BindView(R.id.id_my_area_rl)
    RelativeLayout idMyAreaRl;
    @BindView(R.id.id_my_industry_rl)
    RelativeLayout idMyIndustryRl;
    /**
     * The user's answer to the image captcha, sent as resultNum when an SMS code is requested and
     * cleared whenever a new captcha loads.
     */
    @BindView(R.id.id_register_image_code_et)
    EditText id_register_image_code_et;
    /**
     * Tapping this layout fetches and draws a new captcha through loadCaptcha.
     */
    @BindView(R.id.id_register_image_code_tv)
    LinearLayout id_register_image_code_tv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.image)
    ImageView image;

    /**
     * The three watchers are built in initTextWatchers and attached in bindListener; they are null
     * until then.
     */
    private TextWatcher usernameWatcher;
    private TextWatcher pwdWatcher;
    private TextWatcher inviteWatcher;
    /**
     * Created in initWidget, started when the SMS code request succeeds, and cancelled in
     * onDestroy.
     */
    private CodeCountDownTimer codeTimer;
    private CaptchaBuilder captchaBuilder;
    /**
     * Decrypted captcha pieces from the last loadCaptcha response, handed to captchaBuilder in the
     * order part1, part2, part3.
     */
    private String captchaPart1;
    private String captchaPart3;
    private String captchaPart2;
    /**
     * Both stay empty strings until industryListener fires. The id is sent as professionVal, and
     * both are passed back to the chooser as its current selection.
     */
    private String industryId = "";//选择的分类id
    private String industryName = "";//选择的分类名称
    /**
     * Set from the "money" field in requestRewardInfo before the "after" stage of the reward popup
     * shows it.
     */
    private double rewardMoney;

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.id_register_image_code_tv:
                loadCaptcha();
                break;
            case R.id.id_register_code_et:
                // The code is requested only when the number passes RegexUtils.isMobileNumber;
                // otherwise the tap does nothing and shows no message.
                if (RegexUtils.isMobileNumber(idRegisterUsernameEt.getText().toString())) {//判断输入的手机号码是否有效
                    sendVerifyCode(idRegisterUsernameEt.getText().toString(), "register", id_register_image_code_et.getText().toString());
                }
                break;
            case R.id.id_login_no_psw_tv:
                Intent intent1 = new Intent(context, MyWebViewActivity.class);
                intent1.putExtra("webTitle", getResources().getString(R.string.my_agreement));
                startActivity(intent1);
                break;
            case R.id.id_my_industry_rl:
                // The chosen industry does not come back as an activity result; it arrives through
                // industryListener, which initWidget registers.
                Intent data = new Intent();
                data.setClass(context,ChooseIndustyActivity.class);
                data.putExtra("industy",industryName);
                data.putExtra("id",industryId);
                startActivity(data);
                break;
            case R.id.id_regist_iv:
                finish();
                break;
            case R.id.id_register_pwd_eye_bt:
                // The masked state is the one set in the else branch; any other input type counts
                // as shown and is switched back to masked.
                if (idRegisterPwdEt.getInputType()==(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    id_register_pwd_eye_bt.setBackgroundResource(R.drawable.icon_login_show);
                    idRegisterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    id_register_pwd_eye_bt.setBackgroundResource(R.drawable.icon_login_hide);
                    idRegisterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // current text.
                idRegisterPwdEt.setSelection(idRegisterPwdEt.getText().toString().length());
                break;
            case R.id.id_my_area_rl:
                // Hides the soft keyboard, then shows the region wheel anchored to the root
                // layout.
                Utils.hideKeyBoard(this);
              addressWheel.show(findViewById(R.id.main));
                break;
            case R.id.id_register_tv:

                // Checks run in order and the first failure shows its toast and stops. For
                // example, a 5-character SMS code passes the empty check but fails the length
                // check, so the 6-digit message appears. Password format is left to
                // RegexUtils.isPassword.
                if (TextUtils.isEmpty(idRegisterUsernameEt.getText().toString())) {
                    showShortToast("请输入手机号");
                } else if (TextUtils.isEmpty(idRegisterVerifyCodeEt.getText().toString())) {
                    showShortToast("请输入验证码");
                } else if (idRegisterVerifyCodeEt.getText().toString().length() != 6) {
                    showShortToast("请输入6位数字验证码");
                } else if (TextUtils.isEmpty(idRegisterPwdEt.getText().toString())) {
                    showShortToast("请输入登录密码");
                } else if (!RegexUtils.isPassword(idRegisterPwdEt.getText().toString())) {
                    showShortToast("请输入6-15位登录密码");
                } else {

                    String smsCode = "";
                    if (TextUtils.isEmpty(idRegisterVerifyCodeEt.getText().toString())) {
                        smsCode = "";

                    } else {
                        smsCode = idRegisterVerifyCodeEt.getText().toString();
                    }

                    // The device is described as brand and model joined by one space.
                    String phoneBrand = android.os.Build.BRAND;
                    String phoneModel = android.os.Build.MODEL;
                    // The inviter phone may be empty. area is whatever onAddressChange last stored
                    // and is null if it never ran.
                    registerAccount(smsCode, idRegisterUsernameTooEt.getText().toString(), "register", idRegisterPwdEt.getText().toString(), idRegisterUsernameEt.getText().toString(), 1, phoneBrand + " " + phoneModel,industryId,area);
                }
                break;
        }
    }

    /**
     * Must be created by initAddressWheel before the region row is tapped, since the click handler
     * calls show on it directly.
     */
    private ChooseAddressWheel addressWheel = null;

    private void initAddressWheel() {
        addressWheel = new ChooseAddressWheel(this);
        addressWheel.setOnAddressChangeListener(this);
    }

    /**
     * Reads address.txt from the app assets and parses it into AddressModel. The wheel gets its
     * provinces and default selection only when every link from model to Province is non-null;
     * otherwise it is left without data.
     */
    private void loadAddressData() {
        String data = Utils.readAssert(this, "address.txt");
        AddressModel model = JsonUtil.parseJson(data, AddressModel.class);

        if (model != null
                && model.Result != null
                && model.Result.ProvinceItems != null
                && model.Result.ProvinceItems.Province != null) {
            //设置数据
            AddressDtailsEntity result = model.Result;
            addressWheel.setProvince(result.ProvinceItems.Province);
            addressWheel.defaultValue(result.Province, result.City, result.Area);

        }
    }

    /**
     * Starts null and is set only in onAddressChange.
     */
    private String area;

    @Override
    public void onAddressChange(String province, String city, String district) {

        // Stored as "province city district" separated by single spaces, e.g. "A B C".
        area =(province + " " + city + " " + district);
        idMyAreaTv.setText(area);
        LogUtils.log("=======address",area);

    }


    /**
     * Counts down the wait before another SMS code can be requested, labelling the button with the
     * seconds left.
     */
    class CodeCountDownTimer extends CountDownTimer {//计时器

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            idRegisterCodeEt.setText("重新验证");
            // Re-enables the button with the same style usernameWatcher gives a valid number.
            setCodeButtonState(true, R.color.white_f7, getResources().getColor(R.color.tab_on_color));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the button is disabled again even if usernameWatcher enabled
            // it during the countdown.
            idRegisterCodeEt.setClickable(false);
            // Integer division drops the fraction: 59,500 ms left shows 59.
            idRegisterCodeEt.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 注册账号接口
     */
    private void registerAccount(String code, String inviterPhone, String moudle, String passwd, final String phone, int type, String modelType,String registProfessionVal,String jobIntention) {
        // Form fields for account/register.app. On success the same phone and password go straight
        // to loginAfterRegister; on failure a toast is shown.
        Map<String, Object> maps = new HashMap<>();
        maps.put("code", code);
        maps.put("invitePhone", inviterPhone);
        maps.put("moudle", moudle);
        maps.put("passwd", passwd);
        maps.put("phone", phone);
        maps.put("type", type);
        maps.put("modelType", modelType);
        maps.put("professionVal",registProfessionVal);
        maps.put("jobIntention",jobIntention);
        OkHttpUtilsPost.postByAction("account/register.app", maps, new HttpCallBackPost() {

            @Override
            public void onSuccess(BaseResponseData t, String msg) {
                super.onSuccess(t, msg);
                LogUtils.log("======regist",msg.toString());
                ToastUtils2.showShort(context, "注册成功");
                // Logs the new account in with the credentials just registered, so the user does
                // not have to type them again.
                loginAfterRegister(phone, passwd);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                LogUtils.log("======registFai",msg+" "+code);
                ToastUtils2.showShort(context, code);
            }
        });
    }

    /**
     * Logs in after registration and decides where the user goes next.
     */
    private void loginAfterRegister(final String phone, final String psw) {
        Map<String, Object> maps = new HashMap<>();
        // deviceNum and deviceType are fixed at "0" and 0 for this request.
        maps.put("deviceNum","0");
        maps.put("deviceType", 0);
        try {

            // The encrypted text is "timestamp=<seconds>&passwd=<password>". At 5,000,999 ms the
            // seconds are 5000, giving "timestamp=5000&passwd=abc123" for password abc123.
            maps.put("passwd", CryptoUtils.getInstance().encrypt("timestamp=" + System.currentTimeMillis() / 1000 + "&passwd=" + psw));
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("phone", phone);
        // Sends this install's JPush registration ID along with the login.
        maps.put("registId", JPushInterface.getRegistrationID(this));

        OkHttpUtilsPost.postByAction("account/passwdLogin.app", maps, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData t, String s) {
                super.onSuccess(t, s);
                // attestation is forced to 1 before the user is stored globally and cached
                // together with the raw response JSON.
                UserLogins loginInfo = JSONUtils.fromJson(s, UserLogins.class);
                loginInfo.attestation = 1;
                ClientApplication.mainUser = loginInfo;
                UserCache.save(loginInfo.phone, loginInfo.token, loginInfo.attestation, s);
                // With no registRP in the response the user goes straight to the main screen and
                // this activity closes; otherwise the reward popup starts at its "before" stage
                // with the member id.
                if (loginInfo.registRP == null) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showRewardDialog(loginInfo.registRP.beforeGetPicture, loginInfo.registRP.afterGetPicture, "before", loginInfo.mId);
                }

            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);

                // A failed login opens the login screen; this activity is not finished.
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }

    /**
     * Requests an SMS code for the phone, using the typed image captcha answer as resultNum.
     */
    private void sendVerifyCode(String phoneNum, String type, String imageCode) {

        Map<String, Object> maps = new HashMap<>();
        maps.put("phoneNum", phoneNum);
        maps.put("type", type);
        maps.put("resultNum", imageCode);
        OkHttpUtilsPost.postByAction("verification/getVerificationCode.app", maps, new HttpCallBackPost() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BaseResponseData t, String msg) {
                super.onSuccess(t, msg);
                //开始倒计时

                codeTimer.start();
                // Disables and greys the button at once, because onTick only fires once the timer
                // is running.
                setCodeButtonState(false, R.drawable.btn_lin_grey_back, getResources().getColor(R.color.txt_gray));
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                Log.i("========33333", msg);
                ToastUtils2.showShort(context, code);
            }
        });
    }

    /**
     * Fetches a new image captcha with an empty form.
     */
    private void loadCaptcha() {
        Map<String, Object> maps = new HashMap<>();

        OkHttpUtilsPost.postByAction("imageVerCodeCtr/getImageVerificationCode.app", maps, new HttpCallBackPost() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(BaseResponseData t, String msg) {
                super.onSuccess(t, msg);


                // The chief, symbol and end fields are each decrypted and drawn in the order
                // chief, symbol, end.
                ImageCodeInfo imageCodeInfo = JSONUtils.fromJson(msg, ImageCodeInfo.class);

                try {
                    // The old answer is cleared first. If a later step throws, the input stays
                    // empty while the previous image remains.
                    id_register_image_code_et.setText("");
                    captchaPart1 = CryptoUtils.getInstance().decrypt(imageCodeInfo.chief);
                    captchaPart3 = CryptoUtils.getInstance().decrypt(imageCodeInfo.end);
                    captchaPart2 = CryptoUtils.getInstance().decrypt(imageCodeInfo.symbol);
                    String[] captChas = {captchaPart1, captchaPart2, captchaPart3};
                    captchaBuilder.setCodes(captChas);
                    Bitmap bit = captchaBuilder.createBitmap();
                    image.setImageBitmap(bit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                ToastUtils2.showShort(context, code);
            }
        });
    }

    @Override
    public void initWidget() {
        hideTitleMainView();
        setContentLayout(R.layout.activity_register_layout);
        ButterKnife.bind(this);

        captchaBuilder = CaptchaBuilder.getInstance();
        loadCaptcha();
        codeTimer = new CodeCountDownTimer(AppConfig.minuteMillis, AppConfig.secondMillis);
        // Registers industryListener through ChooseIndustyActivity.setIndustrySelectListener,
        // called on an instance created only for this purpose.
        new ChooseIndustyActivity().setIndustrySelectListener(industryListener);
        initAddressWheel();
        loadAddressData();
    }

    @Override
    public void bindListener() {

        idRegisterCodeEt.setOnClickListener(this);
        idRegisterTv.setOnClickListener(this);
        id_regist_iv.setOnClickListener(this);
        id_register_pwd_eye_bt.setOnClickListener(this);
        idLoginNoPswTv.setOnClickListener(this);
        id_register_image_code_tv.setOnClickListener(this);
        idMyAreaRl.setOnClickListener(this);
        idMyIndustryRl.setOnClickListener(this);

        // Must run before the addTextChangedListener calls, which would otherwise be handed null
        // watchers.
        initTextWatchers();

        idRegisterUsernameEt.addTextChangedListener(usernameWatcher);
        idRegisterPwdEt.addTextChangedListener(pwdWatcher);
        idRegisterUsernameTooEt.addTextChangedListener(inviteWatcher);
    }

    @Override
    public void initColor() {
        this.setColorId(R.color.white_f7);
    }

    @Override
    public void btnleftOnclick() {

    }

    @Override
    public void btnrightOnclick() {

    }

    /**
     * Saves the picked industry id and name and shows the name on the industry row.
     */
    private ChooseIndustyActivity.IndustrySelectListener industryListener = new ChooseIndustyActivity.IndustrySelectListener() {

        @Override
        public void onIndustrySelected(String name, String id) {

            Log.i("====asdada",name+"  "+id);
            industryId = id;
            industryName = name;
            idMyIndustryTv.setText(name);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer touch views after the activity is
        // destroyed.
        codeTimer.cancel();
    }

    private void initTextWatchers() {
        // Drives the SMS button from the phone text in three states. A valid number enables it in
        // the active colour. Any other non-empty text disables it, with an error toast only at
        // exactly 11 characters, so "1380013800" (10 chars) gets no toast. Empty text disables it
        // with a grey background.
        usernameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().length() > 0) {
                    if (RegexUtils.isMobileNumber(editable.toString())) {
                        setCodeButtonState(true, R.color.white_f7, getResources().getColor(R.color.tab_on_color));
                    } else {
                        if (editable.toString().length()==11) {
                                ToastUtils2.showShort(context, "手机号码输入有误！");
                        }
                        setCodeButtonState(false, R.color.white_f7, getResources().getColor(R.color.home_activity_text));
                    }

                } else {
                    setCodeButtonState(false, R.drawable.btn_lin_grey_back, getResources().getColor(R.color.txt_gray));
                }
            }
        };
        pwdWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs the current password through InputFilterUtils.filter. The text is written
                // back only when filtering changed it, because setText calls this watcher again.
                // Without the equality check each write-back would trigger another one.
                String text = idRegisterPwdEt.getText().toString();
                String oldText = idRegisterPwdEt.getText().toString();
                text = InputFilterUtils.filter(oldText.toString());
                // 过滤后的内容与输入不同时回写
                if (!oldText.equals(text)) {
                    idRegisterPwdEt.setText(text);
                    // setText puts the cursor at the start, so it is moved to the end of the
                    // filtered text.
                    idRegisterPwdEt.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {

                }
            }
        };

        inviteWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * 设置获取验证码按钮的状态
     */
    private void setCodeButtonState(boolean clickable, int backgroundName, int textColor) {
        idRegisterCodeEt.setClickable(clickable);
        idRegisterCodeEt.setBackgroundResource(backgroundName);
        idRegisterCodeEt.setTextColor(textColor);
    }

    /**
     * Shows a full-screen, focusable popup over the root layout for the registration reward. The
     * "before" stage shows beforePicture. Its OK button asks requestRewardInfo for the amount,
     * which reopens this popup at the "after" stage with afterPicture and the money text. OK then
     * leads to the wallet. Any other stage value loads no image and never shows the OK button.
     */
    public void showRewardDialog(final String beforePicture, final String afterPicture, final String stage, final String mId) {
        final PopupWindow popupWindow = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_put_regist_layout, null);
//        将当前内容视图设置给popupwindow

        popupWindow.setContentView(view);
//         设置当前窗口的宽和高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);

//        使用showAtLocation居中显示popupwindow
        popupWindow.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);
//        更新popupwindow的状态
        popupWindow.update();

        final ImageView imageView = (ImageView) view.findViewById(R.id.id_pop_regist_iv);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.id_pop_regist_finish_iv);
        final ImageView okView = (ImageView) view.findViewById(R.id.id_pop_regist_ok_iv);
        final TextView textView = (TextView) view.findViewById(R.id.id_pop_regist_money_tv);
        if (stage.equals("before")) {
            textView.setVisibility(View.GONE);
            // The money text stays hidden at this stage. If beforePicture fails to load,
            // regist_diago_one is shown instead.
            Glide.with(context).load(beforePicture).centerCrop().error(R.drawable.regist_diago_one).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // The OK button appears only after Glide finishes, whether the load succeeded
                    // or failed.
                    okView.setVisibility(View.VISIBLE);
                    okView.setImageResource(R.drawable.pop_ok);
                    // Returning false lets Glide still place the image or the error drawable into
                    // imageView.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    okView.setVisibility(View.VISIBLE);
                    okView.setImageResource(R.drawable.pop_ok);
                    return false;
                }
            }).into(imageView);
        } else if (stage.equals("after")) {
            Glide.with(context).load(afterPicture).centerCrop().error(R.drawable.regist_diago_two).listener(new RequestListener<String,GlideDrawable>(){
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // rewardMoney is a double, so 5 is shown as 5.0.
                    textView.setText("恭喜您获得了" + rewardMoney + "元");
                    textView.setVisibility(View.VISIBLE);
                    okView.setVisibility(View.VISIBLE);
                    okView.setImageResource(R.drawable.pop_ok_two);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    textView.setText("恭喜您获得了" + rewardMoney + "元");
                    textView.setVisibility(View.VISIBLE);
                    okView.setVisibility(View.VISIBLE);
                    okView.setImageResource(R.drawable.pop_ok_two);
                    return false;
                }
            }).into(imageView);


        }


        // The close icon only dismisses the popup; the user stays on this screen, already logged
        // in.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
              if (stage.equals("before")) {
                    // mId must be a decimal integer string; Integer.parseInt throws
                    // NumberFormatException otherwise.
                    int mIds = Integer.parseInt(mId);
                    requestRewardInfo(beforePicture,afterPicture,1,mIds);
                } else if (stage.equals("after")) {
                    // The wallet is opened with type "main", and this activity finishes so back
                    // does not return to registration.
                    Intent intent = new Intent(context, MyWalletActivity.class);
                    intent.putExtra("type","main");
                    startActivity(intent);

                    finish();
                }              }
        });
    }

    /**
     * Posts isRegist and mId to rp/getRP.app to claim the reward amount.
     */
    private void requestRewardInfo(final String beforePicture, final String afterPicture, int isRegist, final int mId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isRegist", isRegist);
        map.put("mId", mId);
        OkHttpUtilsPost.postByAction("rp/getRP.app", map, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData t, String msg) {
                super.onSuccess(t, msg);
                LogUtils.log("========package",msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // Reads the "money" field from the raw response. If it is missing or not a
                    // number, the exception is only printed and the "after" popup never appears.
                    rewardMoney = jsonObject.getDouble("money");
                    // mId goes back to a string because showRewardDialog takes the member id as
                    // text.
                    showRewardDialog(beforePicture,afterPicture, "after", mId+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                // A failed claim is only logged; the dismissed popup is not reopened.
                LogUtils.log("========packageFai",msg+" "+code);
            }
        });

    }

}
