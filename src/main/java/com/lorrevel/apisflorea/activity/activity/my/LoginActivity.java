/*
 * Signs a user in by phone number and password and then sends them either to finish their profile
 * or through a run of red-packet popups. A login click is checked in widgetClick and passed to
 * login. A successful response is cached, and for an attested user it leads either straight to the
 * registration packet or to loadRedPackages, then showPackage, then showRedPacketDialog. In the
 * popup, the open button calls requestRedPacket, which reopens the popup in its "after" stage
 * showing the amount. The fields redPackets, redPacketIndex, redPacketMoney, redPacketAction and
 * redPacketDialog carry the state between these asynchronous callbacks. When a user is already
 * cached, initWidget skips the screen.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.lorrevel.apisflorea.model.PackageGetInfo;
import com.lorrevel.apisflorea.model.UserLogins;
import com.lorrevel.apisflorea.model.cache.UserCache;
import com.lorrevel.apisflorea.okhttp.HttpCallBackPost;
import com.lorrevel.apisflorea.okhttp.OkHttpUtilsPost;
import com.lorrevel.apisflorea.util.JSONUtils;
import com.lorrevel.apisflorea.util.CryptoUtils;
import com.lorrevel.apisflorea.util.ToastUtils;
import com.lorrevel.apisflorea.util.LogUtils;
import com.lorrevel.apisflorea.util.RegexUtils;
import com.lorrevel.apisflorea.util.InputFilterUtils;
import com.lorrevel.apisflorea.util.ToastUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.id_login_iv)
    ImageView idLoginIv;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.id_login_login_tv)
    TextView idLoginLoginTv;
    @BindView(R.id.id_login_register_tv)
    TextView idLoginRegisterTv;
    @BindView(R.id.id_login_no_psw_tv)
    TextView idLoginNoPswTv;

    //其他
    private TextWatcher usernameWatcher;
    private TextWatcher passwordWatcher;

    /**
     * Packets returned by rp/queryRPList.app; each load clears and refills it, and onDestroy sets
     * it to null, which is why readers check for null.
     */
    private ArrayList<PackageGetInfo> redPackets;
    /**
     * Holds only the popup created last; each showRedPacketDialog call replaces it, so dismiss
     * calls act on the newest one.
     */
    private PopupWindow redPacketDialog;

    /**
     * Position of the packet being offered. It moves forward when a "before" popup is closed and
     * when a claim succeeds or fails, so closing an "after" popup does not move it again.
     */
    private int redPacketIndex;    //红包集合索引
    private double redPacketMoney; //红包金额
    /**
     * Once a claim succeeds it is set to 1 and nothing shown here sets it back, so later "after"
     * popups send the open button to the wallet.
     */
    private int redPacketAction = -1; //红包按钮动作,默认-1,领取红包成功之后设置为1

    /**
     * Set from the "sleep" intent extra; when it equals "sleep" and no user is cached, initWidget
     * goes straight to MainActivity.
     */
    private String sleepFlag;

    @Override
    public void widgetClick(View v) {
        // Login checks the trimmed text only for emptiness, focusing the first empty field; login
        // itself receives the untrimmed text.
        switch (v.getId()){
            case R.id.id_login_iv:
                finish();
                break;

            case R.id.id_login_login_tv:
                if(ToastUtils.isEmpty(username.getText().toString().trim())){
                    ToastUtils.show(context,"请输入手机号码");
                    username.requestFocus();
                }else if(ToastUtils.isEmpty(password.getText().toString().trim())){
                    ToastUtils.show(context,"请输入密码");
                    password.requestFocus();
                }else{
                    login(username.getText().toString(),password.getText().toString());
                }

                break;

            case R.id.id_login_register_tv://注册
                startActivity(new Intent(context, RegisterPersonActivity.class));
                break;
            case R.id.id_login_no_psw_tv://忘记密码
                startActivity(new Intent(context, NoPswActivity.class));
                break;
        }
    }

    /**
     * 登录
     */
    private void login(String phone,String passwd){
        // deviceNum and deviceType are sent as fixed values; the password is sent only in
        // encrypted form.
        Map<String,Object> ps = new HashMap<>();
        ps.put("deviceNum", "0");//设备标示 设备编号
        ps.put("deviceType", 0);//设备类型
        try {
            // The plaintext "timestamp=<seconds>&passwd=<password>" is encrypted, with the seconds
            // taken from milliseconds by integer division, so 12345 ms gives timestamp=12. If
            // encryption throws, the trace is printed and the request goes out with no passwd key.
            ps.put("passwd", CryptoUtils.getInstance().encrypt("timestamp="+System.currentTimeMillis()/1000+"&passwd="+passwd));//密码
        } catch (Exception e) {
            e.printStackTrace();
        }

        ps.put("phone", phone);//手机号码
        // Adds the JPush registration ID of this device to the request.
        ps.put("registId", JPushInterface.getRegistrationID(this));//推送id
        OkHttpUtilsPost.postByAction("account/passwdLogin.app", ps, new HttpCallBackPost(){
                    @Override
                    public void onSuccess(BaseResponseData responseInfo,String data) {
                        super.onSuccess(responseInfo,data);
                        LogUtils.log("======login",data.toString());
                        // The user is kept in memory and its raw JSON in UserCache; initWidget
                        // checks that cached JSON on the next start to skip this screen.
                        UserLogins userLogins = JSONUtils.fromJson(data,UserLogins.class);
                        application.mainUser = userLogins;

                        UserCache.save(userLogins.mId, userLogins.token,userLogins.attestation,data);
                        // Only attestation 1 enters the red-packet flow; any other value opens
                        // MyPerfectMessageActivity with the raw response and closes this screen.
                        if(1==userLogins.attestation){
                            //是否有注册红包
                            if(userLogins.registRP==null){
                                // With no registration packet the packet list is fetched.
                                // Otherwise the registration packet is shown with a null
                                // redPacketId, so its claim sends isRegist rather than an id.
                                loadRedPackages(Integer.parseInt(application.mainUser.mId));
                            }else{
                                showRedPacketDialog(userLogins.registRP.beforeGetPicture,userLogins.registRP.afterGetPicture,"before",Integer.parseInt(userLogins.mId),null);
                            }

                        }else{
                            Intent intent = new Intent(context, MyPerfectMessageActivity.class);
                            intent.putExtra("json",data);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String code,String message) {
                        super.onFail(code,message);
                        LogUtils.log("=========loginfai",message);
                        // The toast shows the failure code, not the message.
                        ToastUtils.show(context,code);

                    }
                }
        );
    }


    @Override
    public void initWidget() {
        // ButterKnife.bind must run after setContentLayout, because the bound views come from that
        // layout and username is used at the end of this method.
        hideTitleMainView();
        setContentLayout(R.layout.activity_login_layout);
        ButterKnife.bind(this);

        redPackets = new ArrayList<>();

        if(getIntent()!=null){
            sleepFlag = getIntent().getStringExtra("sleep");
        }

        //已登录用户
        if(!TextUtils.isEmpty(UserCache.getJson())){
            if(1==UserCache.getUserAtt()){
                Intent intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                jumpToActivity(intent);
            }else{
                Intent intent = new Intent(context, MyPerfectMessageActivity.class);
                intent.putExtra("json",UserCache.getJson());
                startActivity(intent);
            }
            finish();
        }else{
            // With no cached user, the "sleep" extra still opens MainActivity and closes this
            // screen.
            if("sleep".equals(sleepFlag)){
                Intent intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                jumpToActivity(intent);
                finish();
            }
        }
        // Pre-fills the phone number from the in-memory user; this runs even when finish() was
        // called above.
        if(application.mainUser!=null){
            username.setText(application.mainUser.phone);
        }
    }

    @Override
    public void bindListener() {
        idLoginLoginTv.setOnClickListener(this);
        idLoginRegisterTv.setOnClickListener(this);
        idLoginNoPswTv.setOnClickListener(this);
        idLoginIv.setOnClickListener(this);

        // The watchers are created here and must exist before they are added; otherwise null would
        // be registered as a listener.
        initTextWatchers();
        username.addTextChangedListener(usernameWatcher);
        password.addTextChangedListener(passwordWatcher);
    }

    @Override
    public void initColor() {
        setColorId(R.color.white_f7);
    }

    @Override
    public void btnleftOnclick() {
    }

    @Override
    public void btnrightOnclick() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private void initTextWatchers(){
        usernameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone number clears the password. That triggers the password
                // watcher with empty text, which disables the login button until a password is
                // typed again.
                password.setText("");
                if(s.toString().length()>0){
                    // The warning appears only when the text is exactly 11 characters and fails
                    // isMobileNumber, or when it is longer than 11; shorter input is not checked.
                    if (11 == s.toString().length() && !RegexUtils.isMobileNumber(s.toString())) {
                        ToastUtils2.showShort(LoginActivity.this, "请填写正确手机号码");
                    }
                    if (s.toString().length() > 11) {
                        ToastUtils2.showShort(LoginActivity.this, "请填写正确手机号码");
                    }
                }
            }
        };

        passwordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips characters that InputFilterUtils rejects. Because setText fires this
                // watcher again, the recursion stops only once the text comes out of the filter
                // unchanged, and setSelection keeps the cursor at the end.
                String text = password.getText().toString();
                String filtered = InputFilterUtils.filter(text);
                if(!text.equals(filtered)){
                    password.setText(filtered);
                    password.setSelection(filtered.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the password is non-empty, the phone field is
                // non-empty and isPassword passes. An empty password disables it, and a non-empty
                // password that fails the check leaves its state unchanged.
                if(s.toString().length()>0){
                    if(!TextUtils.isEmpty(username.getText())){
                        //校验密码
                        if(RegexUtils.isPassword(s.toString())){
                            idLoginLoginTv.setEnabled(true);
                        }
                    }
                }else{
                    idLoginLoginTv.setEnabled(false);
                }
            }
        };
    }

    /**
     * 加载红包列表
     */
    public void loadRedPackages(int userId){
        // On success, an empty or "null" body closes the screen. Otherwise the list is replaced
        // and the first packet is shown, or the screen closes if the list is empty. On failure the
        // error is only logged and the screen stays open.
        Map<String,Object> ps = new HashMap<>();
        ps.put("mId",userId);
        OkHttpUtilsPost.postByAction("rp/queryRPList.app", ps, new HttpCallBackPost(){
                    @Override
                    public void onSuccess(BaseResponseData responseInfo,String data) {
                        super.onSuccess(responseInfo,data);
                        LogUtils.log("========getRedPackage",data);
                        if(data!=null && !data.equals("null") && !data.equals("")){
                            // dealData turns the response JSON into the list of PackageGetInfo
                            // items.
                            final ArrayList<PackageGetInfo> packageInfo = application.dealData(data,PackageGetInfo.class);
                            redPackets.clear();
                            redPackets.addAll(packageInfo);
                            if(redPackets!=null&&redPackets.size()>0){
                                redPacketIndex=0;
                                showPackage(redPackets.get(redPacketIndex),redPacketIndex);//默认显示第一个
                            }else{
                                finish();
                            }
                        }else{
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String code,String message) {
                        super.onFail(code,message);
                        LogUtils.log("========getRedPackageFai",message+" "+code);
                    }
                }
        );
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("========111","3333");
        // Dismissing here keeps the popup window from outliving the activity, and nulling both
        // fields releases them.
        if(redPackets!=null){
            redPackets.clear();
            redPackets = null;
        }
        if(redPacketDialog!=null){
            redPacketDialog.dismiss();
            redPacketDialog = null;
        }
    }

    /**
     * 显示红包界面
     */
    public void showRedPacketDialog(String beforePicture,String afterPicture,String stage,int mId,String redPacketId){
        // Builds a full-screen, focusable popup centred over R.id.main. okView is made visible
        // only from a Glide callback, so the open button appears after the image has loaded or
        // failed.
        redPacketDialog = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_put_regist_layout, null);
        redPacketDialog.setContentView(view);
        redPacketDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        redPacketDialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        redPacketDialog.setBackgroundDrawable(null);
        redPacketDialog.setFocusable(true);
        redPacketDialog.showAtLocation(findViewById(R.id.main), Gravity.CENTER, 0, 0);
        redPacketDialog.update();

        //初始化pop布局
        ImageView picView = (ImageView) view.findViewById(R.id.id_pop_regist_iv);//图片
        final ImageView finishView = (ImageView) view.findViewById(R.id.id_pop_regist_finish_iv);//关闭按钮
        final ImageView okView = (ImageView) view.findViewById(R.id.id_pop_regist_ok_iv);//打开按钮

        final TextView moneyView = (TextView) view.findViewById(R.id.id_pop_regist_money_tv);//金额

        // Only "before" and "after" are handled; any other stage shows the popup with no image and
        // a hidden open button.
        if(stage.equals("before")){
            moneyView.setVisibility(View.GONE);
            Glide.with(context)
                    .load(beforePicture)
                    .centerCrop()
                    .error(R.drawable.regist_diago_one)
                    .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    //图片加载失败
                    okView.setVisibility(View.VISIBLE);
                    okView.setImageResource(R.drawable.pop_ok);
                    // Returning false lets Glide still put the loaded image, or the error
                    // drawable, into picView.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    //图片加载成功
                    okView.setVisibility(View.VISIBLE);
                    okView.setImageResource(R.drawable.pop_ok);
                    return false;
                }

            }).into(picView);
        }else if(stage.equals("after")){
            Glide.with(context)
                    .load(afterPicture)
                    .centerCrop()
                    .error(R.drawable.regist_diago_two)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            //图片加载失败
                            moneyView.setText("恭喜您获得了"+redPacketMoney+"元");
                            moneyView.setVisibility(View.VISIBLE);
                            okView.setVisibility(View.VISIBLE);
                            okView.setImageResource(R.drawable.pop_ok_two);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            //图片加载成功
                            moneyView.setText("恭喜您获得了"+redPacketMoney+"元");
                            moneyView.setVisibility(View.VISIBLE);
                            okView.setVisibility(View.VISIBLE);
                            okView.setImageResource(R.drawable.pop_ok_two);
                            return false;
                        }

                    }).into(picView);
        }

        //关闭按钮
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing moves on to the next packet; a claim has already advanced the index, so
                // only "before" advances it here. With 3 packets, closing at index 2 makes it 3,
                // which equals the size, so the activity finishes, as it does with no list.
                if(stage.equals("before")){
                    redPacketIndex++;
                }
                redPacketDialog.dismiss();
                if(redPackets!=null&&redPackets.size()>0){
                    if(redPackets.size()>redPacketIndex){
                        showPackage(redPackets.get(redPacketIndex),redPacketIndex);
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            }
        });

        //打开按钮
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current popup is dismissed first. In the "before" stage the claim is
                // requested with isRegist 1, which is sent only when redPacketId is null.
                redPacketDialog.dismiss();
                if(stage.equals("before")){
                    requestRedPacket(beforePicture,afterPicture,redPacketId,mId,1);
                }else if(stage.equals("after")){
                    Log.i("=======33333",redPackets.size()+" "+redPacketIndex+" "+application.mainUser);

                    // After a successful claim the action is 1, so opening the "after" popup goes
                    // to the wallet with type "main" and closes this screen.
                    if(redPacketAction==1){
                        Intent intent = new Intent(context,MyWalletActivity.class);//钱包
                        intent.putExtra("type","main");
                        startActivity(intent);
                        finish();
                    }else if(redPacketAction==-1){
                        if(redPackets!=null&&redPackets.size()>0){
                            if(redPackets.size()>redPacketIndex){
                                showPackage(redPackets.get(redPacketIndex),redPacketIndex);
                            }else if(redPackets.size()==redPacketIndex){
                                if(application.mainUser!=null){
                                    Intent intent = new Intent(context,MyWalletActivity.class);//钱包
                                    intent.putExtra("type","main");
                                    startActivity(intent);
                                    finish();
                                }else{
                                    startActivity(new Intent(context,LoginActivity.class));
                                    finish();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 请求领取红包
     */
    private void requestRedPacket(final String beforePicture,final String afterPicture, final String redPacketId, int mId,int isRegist){
        // The request carries either isRegist, for the registration packet, or the packet's own
        // id.
        Map<String,Object> ps = new HashMap<>();
        ps.put("mId",mId);
        if(redPacketId==null){
            ps.put("isRegist",isRegist);//是否是注册红包
        }else{
            ps.put("redPacketId",redPacketId);//红包id
        }

        OkHttpUtilsPost.postByAction("rp/getRP.app", ps, new HttpCallBackPost(){
                    @Override
                    public void onSuccess(BaseResponseData responseInfo,String data) {
                        super.onSuccess(responseInfo,data);
                        LogUtils.log("========package",data);

                        // With a list of 2 at index 0, a success sets the index to 1 and opens the
                        // "after" popup. Closing that popup shows packet 1; opening it goes to the
                        // wallet. A body without "money" throws before the index moves, so no
                        // popup follows.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            redPacketMoney = jsonObject.getDouble("money");
                            redPacketIndex++;
                            redPacketAction = 1;
                            showRedPacketDialog(beforePicture,afterPicture,"after",Integer.parseInt(application.mainUser.mId),redPacketId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        // A failed claim still moves past the packet but opens no further popup,
                        // so the user stays on the login screen.
                        redPacketIndex++;
                        LogUtils.log("========packageFai",message+" "+code);
                        ToastUtils.show(context,code);
                    }
                }
        );
    }


    private void showPackage(final PackageGetInfo packageInfo, final int index){
        // Emits the packet on the io scheduler and delivers it on the main thread, so the popup is
        // always built on the UI thread whichever thread the caller is on.
        Observable.create(new ObservableOnSubscribe<PackageGetInfo>(){

            @Override
            public void subscribe(@NonNull ObservableEmitter<PackageGetInfo> e) throws Exception {
                e.onNext(packageInfo);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PackageGetInfo>(){

            @Override
            public void onNext(@NonNull PackageGetInfo packet) {
                showPackageInfo(packet);
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            public void showPackageInfo(@NonNull final PackageGetInfo packet){
                // Passes the packet's own redPacketId, so its claim is made by id; the member id
                // is parsed from the in-memory user.
                showRedPacketDialog(packet.beforeGetPicture,packet.afterGetPicture,"before",Integer.parseInt(application.mainUser.mId),packet.redPacketId);
            }
        });
    }
}
