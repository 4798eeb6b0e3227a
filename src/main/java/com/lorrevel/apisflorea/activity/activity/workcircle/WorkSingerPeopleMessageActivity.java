/*
 * Shows one work-circle user's profile page: a collapsing header with avatar, name, signature,
 * follower and following counts and a background image, above three tabbed fragment pages tied to
 * the same user id. initWidget reads the "type" and "id" extras and sets up the tabs and pager,
 * then loadPeopleDetails fetches the profile, fills the header and stores peopleDetails. The
 * follow button, the edit-screen launch and the event handlers later read and update
 * peopleDetails. On the owner's own page, a camera or album image passes through permission checks
 * and onActivityResult, then a multipart upload on an OkHttp thread, then uploadHandler on the
 * main thread, which posts the returned URL with updatePeopleImages. Event messages can replace
 * the name and signature, reload the profile, or swap the background and post its name.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.activity.my.LoginActivity;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.activity.fragment.workcircle.prople.WorkAttentionFragment;
import com.lorrevel.apisflorea.activity.fragment.workcircle.prople.WorkPeopleDynamicFragment;
import com.lorrevel.apisflorea.activity.fragment.workcircle.prople.WorkTopticPeopleFragment;
import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.model.ResponseStatus;
import com.lorrevel.apisflorea.model.WorkBacDetailsInfo;
import com.lorrevel.apisflorea.model.WorkMessageEventInfo;
import com.lorrevel.apisflorea.model.WorkPeopleDetailsInfo;
import com.lorrevel.apisflorea.okhttp.HttpCallBackPost;
import com.lorrevel.apisflorea.okhttp.OkHttpUtilsPost;
import com.lorrevel.apisflorea.util.JSONUtils;
import com.lorrevel.apisflorea.util.CircleTransform;
import com.lorrevel.apisflorea.util.DensityUtil;
import com.lorrevel.apisflorea.util.FileProviderUtils;
import com.lorrevel.apisflorea.util.LogUtils;
import com.lorrevel.apisflorea.util.ToastUtils;
import com.lorrevel.apisflorea.util.ToastUtils2;
import com.lorrevel.apisflorea.util.ScreenUtils;
import com.lorrevel.apisflorea.util.event.EventMessage;
import com.lorrevel.apisflorea.view.CoverSelectPopup;
import com.lorrevel.apisflorea.wheelview.utils.Utils;
import com.zhy.android.percent.support.PercentLinearLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WorkSingerPeopleMessageActivity extends BaseActivity {


    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.id_rl)
    PercentLinearLayout idRl;
    @BindView(R.id.main)
    CoordinatorLayout main;

    /**
     * The order must match getItem: index 0, 1 and 2 give the dynamic, attention and topic
     * fragments, and getCount returns this array's length, 3.
     */
    private String[] tabTitles = {"动态", "关注用户", "关注话题"};
    private PeoplePagerAdapter pagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_bac)
    RelativeLayout rl_bac;
    @BindView(R.id.tar_work)
    LinearLayout tarWork;
    /**
     * Kept only so tarWork's height can be set to the status bar height in initWidget.
     */
    private ViewGroup.LayoutParams tarWorkLayoutParams;
    /**
     * Null until loadPeopleDetails gets a reply that parses, and replaced on every reload; the
     * follow button, the edit-screen extras and the background event all read it.
     */
    private WorkPeopleDetailsInfo peopleDetails;

    @BindView(R.id.id_complie_tv)
    TextView idComplieTv;
    @BindView(R.id.id_dans_tv)
    TextView idDansTv;
    @BindView(R.id.id_attent_tv)
    TextView idAttentTv;
    @BindView(R.id.work_left_people_qianming_tv)
    TextView work_left_people_qianming_tv;//签名
    @BindView(R.id.work_left_people_head_tv)
    ImageView workLeftPeopleHeadTv;//头像
    @BindView(R.id.work_left_people_name_tv)
    TextView workLeftPeopleNameTv;//名字
    @BindView(R.id.adgallery)
    ImageView adgallery;//背景
    @BindView(R.id.work_left_finish_tv)
    ImageView workLeftFinishTv;
    /**
     * From the "id" extra, 0 when absent; sent as mId when loading, as relationId when following,
     * and as the "people_id" argument of every tab fragment.
     */
    private int peopleId;
    /**
     * From the "type" extra: "my" enables the edit screen and the avatar picker, and "other"
     * enables follow toggling; any other value, or null, enables neither.
     */
    private String userType;
    private final int MODE_MY = 1;
    private final int MODE_OTHER = 2;
    /**
     * Activity-result codes for startActivityForResult; they are a separate channel from the
     * permission request codes 1 and 2 handled in onRequestPermissionsResult, even though the
     * numbers match.
     */
    public static int REQUEST_IMAGE_CAPTURE = 1;
    public static int REQUEST_PICK_IMAGE = 2;

    private PopupWindow imagePickPopup;//image选择弹出
    /**
     * Set by takePhoto to the camera's output file before the camera starts, or replaced by the
     * picked file in onActivityResult; uploadHandler redraws the avatar from it after a successful
     * upload.
     */
    private File imageFile;
    /**
     * Written on the OkHttp callback thread and read in uploadHandler only after message 0 has
     * been posted.
     */
    private ResponseStatus uploadStatus;
    private String uploadedHeadUrl;
    /**
     * Copy of the background URL from the last profile load.
     */
    private String backPictureUrl = null;


    /**
     * Content type of the upload's file part, used for camera and album images alike.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("=========bbbbbbb", "asdadad");


    }

    @Override
    public void initWidget() {
        hideTitleMainView();
        setContentLayout(R.layout.activity_work_people_layout);
        // Must follow setContentLayout so that the views to bind already exist.
        ButterKnife.bind(this);


        //获取intent传递过来的数据
        if (getIntent() != null) {


            userType = getIntent().getStringExtra("type");
            // A missing id gives 0, and that 0 is what loadPeopleDetails and the fragments then
            // get.
            peopleId = getIntent().getIntExtra("id", 0);

            if ("my".equals(userType)) {
                idComplieTv.setText("编辑资料");
            } else if ("other".equals(userType)) {
                idComplieTv.setText(" 关注 ");
            }


        }

        // Alpha 0 lets the header image draw under the status bar; the toolbar and rl_bac start
        // transparent and are darkened only once a background image loads.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        toolbar.setBackgroundResource(R.color.transparency);
        rl_bac.setBackgroundResource(R.color.transparency);


        // Strictly above API 21, so 21 itself is excluded; tarWork is sized to the status bar
        // height and shown so it fills the strip beneath the translucent bar.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            tarWorkLayoutParams = tarWork.getLayoutParams();
            tarWorkLayoutParams.height = ScreenUtils.getStatusBarHeight(WorkSingerPeopleMessageActivity.this);
            tarWork.setLayoutParams(tarWorkLayoutParams);
            tarWork.setVisibility(View.VISIBLE);

        }
        pagerAdapter = new PeoplePagerAdapter(getSupportFragmentManager());
        // Tab taps move the pager here, and the page-change listener below moves the selected tab
        // back when the pager is swiped, keeping both in step.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);//能够实现平滑滚动
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        // Builds one tab per adapter page from getPageTitle before the adapter is attached to the
        // pager.
        tablayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);

        // Runs asynchronously; until it returns, the header shows only the layout defaults.
        loadPeopleDetails(peopleId);

    }

    @Override
    public void bindListener() {


        workLeftFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        workLeftPeopleHeadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The avatar picker opens only for a logged-in user on their own page. Unlike the
                // edit button, there is no redirect to login here.
                if (application.mainUser != null && "my".equals(userType)) {
                    showImagePickPopup();
                }

            }
        });

        // 点击事件
        idComplieTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Logged out, any user type goes to LoginActivity. Logged in on one's own page, it
                // opens WorkMessageActivity with the current name and signature as extras if the
                // profile has loaded. On someone else's page it toggles follow by attentStatus,
                // where 0 means not followed, and does nothing until the profile has loaded.
                if (application.mainUser != null) {
                    if ("my".equals(userType)) {

                        Intent intent = new Intent(context, WorkMessageActivity.class);
                        if (peopleDetails != null) {
                            intent.putExtra("name", peopleDetails.workName);
                            intent.putExtra("autograph", peopleDetails.autograph);
                        }

                        startActivity(intent);

                    } else if ("other".equals(userType) && peopleDetails != null) {
                        if (peopleDetails.attentStatus == 0) {
                            // The viewer's id goes as mId and the shown user as relationId; type 3
                            // is passed to both the follow and the unfollow call.
                            addAttention(Integer.parseInt(application.mainUser.mId), peopleId, 3);
                        } else {
                            cancelAttention(Integer.parseInt(application.mainUser.mId), peopleId, 3);

                        }
                    }
                } else {

                    startActivity(new Intent(context, LoginActivity.class));

                }


            }
        });

        // throttleFirst handles the first tap in each 2000 ms window and drops the others, so
        // quick repeated taps open one popup, not several.
        RxView.clicks(adgallery)
                .throttleFirst(2000, TimeUnit.MILLISECONDS).subscribe(new Observer() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object o) {

                // A new popup is built on every accepted tap and replaces coverPopup, which
                // coverClickListener dismisses.
                coverPopup = new CoverSelectPopup(WorkSingerPeopleMessageActivity.this, coverClickListener, "更换相册封面");
                coverPopup.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    @Override
    public void initColor() {

    }

    @Override
    public void btnleftOnclick() {
        finish();
    }

    @Override
    public void btnrightOnclick() {

    }

    private CoverSelectPopup coverPopup;
    //pop点击事件
    private View.OnClickListener coverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before the switch, so every button closes the popup; only talkbtn_photo
            // opens another screen.
            coverPopup.dismiss();
            switch (v.getId()) {

                case R.id.talkbtn_photo:
                    startActivity(new Intent(context, WorkBacActivity.class));
                    break;
            }
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(EventMessage event) {
        // The event data is cast to the type each code expects, WorkMessageEventInfo or
        // WorkBacDetailsInfo, so senders of these codes must attach that type; other codes are
        // ignored.
        switch (event.getCode()) {
            case 1118481://更新名字和签名


                WorkMessageEventInfo workMessageEventInfo = (WorkMessageEventInfo) event.getData();
                workLeftPeopleNameTv.setText(workMessageEventInfo.people);
                work_left_people_qianming_tv.setText(workMessageEventInfo.qianming);
                // Keeps peopleDetails, once loaded, in step with the header, so the edit screen
                // opened from idComplieTv is filled with the new name and signature.
                if (peopleDetails != null) {
                    peopleDetails.workName = workMessageEventInfo.people;
                    peopleDetails.autograph = workMessageEventInfo.qianming;
                }

                Log.d("EventBus", "接收到A类型的Event");
                break;

            case 3355443://刷新用户主页数据
                // Reloads with the same peopleId and replaces peopleDetails and the header with
                // the new reply.
                loadPeopleDetails(peopleId);
                break;
            // The branch depends on whether the previously loaded profile had a background (none
            // when no profile has loaded). On success both branches darken the toolbar to
            // black_transparent_44. On failure only the second reverts it to transparent.
            case 5592405://更换背景图

                WorkBacDetailsInfo workBacDetailsInfo = (WorkBacDetailsInfo) event.getData();

                if (peopleDetails != null && peopleDetails.backPicture != null) {
                    Glide
                            .with(context).load(workBacDetailsInfo.picture).centerCrop()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    toolbar.setBackgroundResource(R.color.black_transparent_44);
                                    rl_bac.setBackgroundResource(R.color.black_transparent_44);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    toolbar.setBackgroundResource(R.color.black_transparent_44);
                                    rl_bac.setBackgroundResource(R.color.black_transparent_44);
                                    return false;
                                }
                            }).into(adgallery);
                } else {
                    Glide
                            .with(context).load(workBacDetailsInfo.picture).centerCrop().error(R.color.tab_on_color)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    toolbar.setBackgroundResource(R.color.transparency);
                                    rl_bac.setBackgroundResource(R.color.transparency);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    toolbar.setBackgroundResource(R.color.black_transparent_44);
                                    rl_bac.setBackgroundResource(R.color.black_transparent_44);
                                    return false;
                                }
                            })

                            .into(adgallery);
                }

                // Runs right after the image load starts, whether or not it succeeds, and sends
                // only the picture name as backPicture; it reads application.mainUser.mId, so a
                // logged-in user is assumed.
                updatePeopleImages(Integer.parseInt(application.mainUser.mId), null, workBacDetailsInfo.pictureName);


                break;
        }
    }

    // 取消关注
    private void cancelAttention(int mId, int relationId, int type) {
        // On success the button shows the follow text and attentStatus becomes 0, so the next tap
        // calls addAttention; on failure nothing changes but a toast.
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("mId", mId);//登陆成功后保存的用户ID(关注和取关都需要传的参数)
        pramsMap.put("relationId", relationId);
        pramsMap.put("type", type);
        OkHttpUtilsPost.postByAction("topicApp/delAttentData.app", pramsMap, new HttpCallBackPost() {

            @Override
            public void onSuccess(BaseResponseData info, String json) {
                super.onSuccess(info, json);
                LogUtils.log("========DelectAttent", json);
                idComplieTv.setText(" 关注 ");
                if (peopleDetails != null)

                    peopleDetails.attentStatus = 0;

            }

            @Override
            public void onFail(String errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                LogUtils.log("========DelectAttentFai", errMsg + " " + errCode);

                ToastUtils.show(context, "取消关注失败");
            }
        });
    }

    // 添加关注
    private void addAttention(int mId, int relationId, int type) {
        // Mirrors cancelAttention: on success attentStatus becomes 1, so the next tap calls
        // cancelAttention; both log under the same tags.
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("mId", mId);//登陆成功后保存的用户ID(关注和取关都需要传的参数)
        pramsMap.put("relationId", relationId);
        pramsMap.put("type", type);
        OkHttpUtilsPost.postByAction("topicApp/addAttentDataByMId.app", pramsMap, new HttpCallBackPost() {

            @Override
            public void onSuccess(BaseResponseData info, String json) {
                super.onSuccess(info, json);
                LogUtils.log("========DelectAttent", json);
                idComplieTv.setText(" 已关注 ");
                if (peopleDetails != null)
                    peopleDetails.attentStatus = 1;


            }

            @Override
            public void onFail(String errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                LogUtils.log("========DelectAttentFai", errMsg + " " + errCode);

                ToastUtils.show(context, "关注失败");
            }
        });
    }

    //获取用户主页数据数据
    private void loadPeopleDetails(int peopleId) {
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("mId", peopleId);//mId
        // attentMId is the viewer's id, or 0 when logged out, and the reply's attentStatus is
        // relative to that viewer.
        if (application.mainUser != null)
            pramsMap.put("attentMId", Integer.parseInt(application.mainUser.mId));  //登陆成功后保存的用户ID
        else pramsMap.put("attentMId", 0);

        OkHttpUtilsPost.postByAction("account/getWorkCircleData.app", pramsMap, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData info, String json) {
                super.onSuccess(info, json);
                LogUtils.log("========PeopleDetails", json);
                // A reply that does not parse leaves peopleDetails null while the header keeps its
                // earlier values.
                peopleDetails = JSONUtils.fromJson(json, WorkPeopleDetailsInfo.class);
                if (peopleDetails != null) {

                    // The avatar is drawn only when a picture URL is present, resized to 60 dp
                    // square and cut to a circle.
                    if (null != peopleDetails.picture) {
                        Glide.
                                with(context)
                                .load(peopleDetails.picture)
                                .override(DensityUtil.dp2px(context, 60), DensityUtil.dp2px(context, 60))
                                .transform(new CircleTransform(context))
                                .into(workLeftPeopleHeadTv);

                    }

                    backPictureUrl = peopleDetails.backPicture;


                    // Loaded even when backPicture is null, falling back to the tab_on_color error
                    // image; on failure the toolbar returns to transparent, and on success it is
                    // darkened.
                    Glide
                            .with(context).load(peopleDetails.backPicture).centerCrop()
                            .error(R.color.tab_on_color)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    toolbar.setBackgroundResource(R.color.transparency);
                                    rl_bac.setBackgroundResource(R.color.transparency);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    toolbar.setBackgroundResource(R.color.black_transparent_44);
                                    rl_bac.setBackgroundResource(R.color.black_transparent_44);
                                    return false;
                                }
                            }).into(adgallery);


                    // Name and signature are replaced only when non-null, so the layout defaults
                    // remain otherwise.
                    if (peopleDetails.workName != null) {
                        workLeftPeopleNameTv.setText(peopleDetails.workName);
                    }
                    if (peopleDetails.autograph != null) {
                        work_left_people_qianming_tv.setText(peopleDetails.autograph);
                    }


                    idDansTv.setText("粉丝：" + peopleDetails.thumbsNum);
                    idAttentTv.setText("关注：" + peopleDetails.attentNum);


                    // Only "other" pages show follow state here; "my" keeps the edit text set in
                    // initWidget.
                    if ("other".equals(userType)) {
                        if (peopleDetails.attentStatus == 0) {
                            idComplieTv.setText(" 关注 ");
                        } else {
                            idComplieTv.setText(" 已关注 ");
                        }
                    }

                }


            }

            @Override
            public void onFail(String errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                LogUtils.log("========PeopleDetailsFai", errMsg + " " + errCode);
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position is already held
     * by the fragment manager.
     */
    class PeoplePagerAdapter extends FragmentPagerAdapter {

        public PeoplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new WorkPeopleDynamicFragment();
                    break;
                case 1:
                    fragment = new WorkAttentionFragment();
                    break;
                case 2:
                    fragment = new WorkTopticPeopleFragment();
                    break;
            }
            // Every fragment gets a fresh Bundle holding peopleId as it stands when the fragment
            // is created.
            Bundle bundle = new Bundle();
            bundle.putInt("people_id", peopleId);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

    //照片添加功能提示
    private void showImagePickPopup() {
        // A new popup is built on each call and stored in imagePickPopup so openAlbum, takePhoto
        // and the cancel button can dismiss it.
        View mPopupView = getLayoutInflater().inflate(R.layout.ph2_pop_image_pick, null);
        imagePickPopup = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagePickPopup.setAnimationStyle(R.style.timepopwindow_anim_style);
        // The empty ColorDrawable together with focusable and outside-touchable lets a tap outside
        // close the popup.
        imagePickPopup.setBackgroundDrawable(new ColorDrawable());
        imagePickPopup.setFocusable(true);
        imagePickPopup.setOutsideTouchable(true);
        imagePickPopup.showAtLocation(mPopupView, Gravity.BOTTOM, 0, 0);

        mPopupView.findViewById(R.id.ph2_pop_tv_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });
        mPopupView.findViewById(R.id.ph2_pop_tv_fromalbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The album needs both read and write storage granted; otherwise request code 2
                // asks for both, and onRequestPermissionsResult opens the album once the first
                // result is granted.
                if (ContextCompat.checkSelfPermission(WorkSingerPeopleMessageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(WorkSingerPeopleMessageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ActivityCompat.requestPermissions(WorkSingerPeopleMessageActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }


            }
        });
        mPopupView.findViewById(R.id.ph2_pop_tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePickPopup.dismiss();
            }
        });
    }

    //打开相册
    private void openAlbum() {
        Intent i = new Intent();
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            i.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            i.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择图片"), REQUEST_PICK_IMAGE);
        // Dismissed after the chooser has been launched.
        imagePickPopup.dismiss();
    }

    //拍照
    private void requestCameraPermission() {
        // The camera path needs CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing both are
        // requested with code 1.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    //拍照
    private void takePhoto() {
        if (imagePickPopup != null && imagePickPopup.isShowing()) {
            imagePickPopup.dismiss();
        }

        // Current milliseconds plus userType plus ".jpg"; at time 1234 on one's own page this
        // gives "1234my.jpg".
        String fileName = System.currentTimeMillis() + userType + ".jpg";
        // The directory string is joined to the name with no separator added, so
        // AppConfig.cameraDirectory must end with one.
        imageFile = new File(AppConfig.cameraDirectory + fileName);
        File file = new File(AppConfig.cameraDirectory);
        if (!file.exists()) file.mkdirs();
        // The camera starts only when external storage is mounted; otherwise a toast is shown and
        // the camera is not opened.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The FileProvider URI lets the camera app write into imageFile.
            Uri imageUri = FileProviderUtils.getUriForFile(this, imageFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        } else {
            ToastUtils.show(context, "请确认已经插入SD卡");
        }
    }

    //请求权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @android.support.annotation.NonNull String[] permissions,
                                           @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked; for code 1 that is CAMERA, and the storage
                // result is not inspected.
                LogUtils.log("========num", grantResults.length + " " + (grantResults.length > 0 ? grantResults[0] : ""));
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//检测权限是否一次通过
                    takePhoto();
                } else {
                    ToastUtils.show(WorkSingerPeopleMessageActivity.this, "请去系统设置打开应用拍照权限和存储权限");
                }
                break;
            }
            case 2: {
                // For code 2 the first result is WRITE_EXTERNAL_STORAGE, the first entry of the
                // requested array.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtils.show(WorkSingerPeopleMessageActivity.this, "请去系统设置打开应用相册权限");
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // resultCode is not checked; upload depends on the capture file existing and being
        // non-empty, so a capture that wrote nothing is not uploaded.
        if (requestCode == REQUEST_IMAGE_CAPTURE && imageFile != null && imageFile.exists() && imageFile.length() != 0) {
            //拍照成功的回调
            uploadFile(imageFile, "userHeadPic");
        }
        // The picked file is resolved by Utils.getDataFile and uploaded with the same
        // "userHeadPic" type as a camera photo.
        if (requestCode == REQUEST_PICK_IMAGE && data != null) {
            //图片选择回调
            imageFile = Utils.getDataFile(data, this);

            if (userType.equals("picture")) {
                Glide.with(this).load(imageFile).fitCenter().into(workLeftPeopleHeadTv);
            }
            uploadFile(imageFile, "userHeadPic");
        }
    }

    //上传文件
    private void uploadFile(File file, String type) {
        // Builds a multipart form with a "file" part named "png" of type image/png and a "type"
        // field, and sends it on a new OkHttpClient per call.
        Log.i("======6666", file + " " + file.getPath() + " " + type);

        // 开始上传
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("file", "png",
                RequestBody.create(MEDIA_TYPE_PNG, file));
        builder.addFormDataPart("type", type);

        MultipartBody mbody = builder.build();
        Request request = new Request.Builder()
                .url("https://www.files.example:8443/app/file/upload")
                .post(mbody)
                .build();
        OkHttpClient client = new OkHttpClient();
        // enqueue runs these callbacks off the main thread, so results are handed over through
        // uploadStatus and message 0 to uploadHandler.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                uploadStatus = null;
                uploadHandler.sendEmptyMessage(0);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read as a string whatever the HTTP status, then parsed.
                String result = response.body().string();

                uploadStatus = JSONUtils.fromJson(result, ResponseStatus.class);
                uploadHandler.sendEmptyMessage(0);
            }

        });

    }

    /**
     * This Handler is created with the activity, so its messages run on the main thread. Message 0
     * means uploadStatus has just been filled by the upload callback, null when the upload failed
     * or its reply could not be read.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (uploadStatus == null) {
                        ToastUtils2.showShort(WorkSingerPeopleMessageActivity.this, "上传失败");
                    } else if (uploadStatus.isSuccess()) {

                        // The avatar is redrawn from the local imageFile, not from the returned
                        // URL, which is then posted as the new picture.
                        Glide.with(context).load(imageFile).override(DensityUtil.dp2px(context, 60), DensityUtil.dp2px(context, 60)).transform(new CircleTransform(context)).into(workLeftPeopleHeadTv);
                        uploadedHeadUrl = (String) uploadStatus.getReModel();
                        updatePeopleImages(Integer.parseInt(application.mainUser.mId), uploadedHeadUrl, null);


                    } else {
                        // A reply that parsed but reports failure shows the server's error
                        // message.
                        ToastUtils2.showShort(WorkSingerPeopleMessageActivity.this, uploadStatus.getErrMsg().toString());
                    }
                    break;
            }
        }
    };

    //修改图片数据
    private void updatePeopleImages(int mId, String picture, String backPicture) {
        // Only non-null images are sent, so the avatar path updates picture alone and the
        // background path updates backPicture alone; both share the same success toast, and on
        // failure the toast shows errCode.
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("mId", mId);//登陆成功后保存的用户ID
        if (picture != null)
            pramsMap.put("picture", picture);
        if (backPicture != null)
            pramsMap.put("backPicture", backPicture);

        OkHttpUtilsPost.postByAction("account/updateWorkCircleData.app", pramsMap, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData info, String json) {
                super.onSuccess(info, json);
                LogUtils.log("========PeopleDetails", json);

                ToastUtils.show(context, "上传照片成功");

            }

            @Override
            public void onFail(String errCode, String errMsg) {
                super.onFail(errCode, errMsg);
                LogUtils.log("========PeopleDetailsFai", errMsg + " " + errCode);
                ToastUtils.show(context, "" + errCode);
            }
        });
    }


}
