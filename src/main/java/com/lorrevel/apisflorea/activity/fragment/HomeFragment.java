/*
 * Drives the home tab: a scrolling page with an ad banner, a rotating notice strip, a sign-in
 * indicator, shortcut tiles, contact buttons and a paged list of hot jobs. onCreateView builds the
 * view once, caches it, and starts separate POST requests whose callbacks fill the shared lists,
 * the adapter and the contact fields. Pull-to-refresh repeats the same requests, and a pre-draw
 * listener asks for the next job page when the scroll view reaches its bottom. Location runs
 * between onStart and onStop through the application's LocationService. A city change, from either
 * the locator screen's listener or updateCity, reloads the job list from page 1 for that city,
 * while clicks on tiles, banner slides and list rows open the matching screens.
 */
package com.lorrevel.apisflorea.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bumptech.glide.Glide;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.activity.home.HomeActivityActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeBannerWebViewActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeBaozhangActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeBaozhangDetailsActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeJobActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeRapidInductionActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeSearchJobActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeShopActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeShopDetailsActivity;
import com.lorrevel.apisflorea.activity.activity.home.HomeStudyActivity;
import com.lorrevel.apisflorea.activity.activity.job.HomeJobDetailsActivity;
import com.lorrevel.apisflorea.activity.activity.my.LoginActivity;
import com.lorrevel.apisflorea.activity.adapter.home.HomeTrueAdapter;
import com.lorrevel.apisflorea.activity.base.BaseFragment;
import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.activity.base.CityJson;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.location.LocationService;
import com.lorrevel.apisflorea.map.BaiduLocalActivity;
import com.lorrevel.apisflorea.model.BalancescoreInfo;
import com.lorrevel.apisflorea.model.BannerImg;
import com.lorrevel.apisflorea.model.HotInfo;
import com.lorrevel.apisflorea.model.NoticeBean;
import com.lorrevel.apisflorea.model.QqPhoneInfo;
import com.lorrevel.apisflorea.okhttp.HttpCallBackPost;
import com.lorrevel.apisflorea.okhttp.OkHttpUtilsPost;
import com.lorrevel.apisflorea.util.JSONUtils;
import com.lorrevel.apisflorea.util.ToastUtils;
import com.lorrevel.apisflorea.util.LogUtils;
import com.lorrevel.apisflorea.util.ScreenUtils;
import com.lorrevel.apisflorea.view.CoorScrollView;
import com.lorrevel.apisflorea.view.CustomListView;
import com.lorrevel.apisflorea.view.MyBanner;
import com.lorrevel.apisflorea.view.MyPtrClassicFrameLayout;
import com.lorrevel.apisflorea.view.NoticeView;
import com.lorrevel.apisflorea.view.UserDefineScrollView;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for every tile and button and also the banner's click
 * listener, so onClick switches on view id and OnBannerClick on slide position.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener ,OnBannerListener {

    @BindView(R.id.com_txbtn_right)
    TextView comTxbtnRight;
    @BindView(R.id.com_btn_right)
    ImageView comBtnRight;
    @BindView(R.id.com_layout_right)
    LinearLayout comLayoutRight;
    /**
     * Inflated only once and kept across onCreateView calls, so loaded data and list contents
     * survive when the fragment's view is shown again.
     */
    private View rootView;
    @BindView(R.id.id_home_search_bto)
    TextView idHomeSearchBto;
    @BindView(R.id.id_prsl_re)
    MyPtrClassicFrameLayout id_prsl_re;
    @BindView(R.id.id_home_city_tv)
    TextView idHomeCityTv;
    @BindView(R.id.id_home_listview)
    CustomListView idHomeListview;
    @BindView(R.id.sta_ll)
    LinearLayout staLl;
    @BindView(R.id.id_home_job_ll)
    LinearLayout id_home_job_ll;

    @BindView(R.id.id_home_simpleness_ll)
    LinearLayout idHomeSimplenessLl;
    @BindView(R.id.id_home_excellent_ll)
    LinearLayout idHomeExcellentLl;
    @BindView(R.id.id_home_home_ll)
    LinearLayout idHomeHomeLl;
    @BindView(R.id.id_home_feature_ll)
    LinearLayout idHomeFeatureLl;
    @BindView(R.id.id_home_deduce_ll)
    LinearLayout idHomeDeduceLl;
    @BindView(R.id.id_home_strong_ll)
    LinearLayout idHomeStrongLl;
    @BindView(R.id.id_home_run_ll)
    LinearLayout idHomeRunLl;
    @BindView(R.id.id_home_rule_ll)
    LinearLayout idHomeRuleLl;
    @BindView(R.id.adgallery)
    MyBanner adgallery;
    @BindView(R.id.id_status_image_ll)
    LinearLayout id_status_image_ll;
    @BindView(R.id.id_home_ll)
    RelativeLayout idHomeLl;
    @BindView(R.id.id_home_qiandao_ll)
    LinearLayout idHomeQiandaoLl;
    @BindView(R.id.scroll)
    CoorScrollView scroll;
    @BindView(R.id.id_home_phone_shouji_iv)
    ImageView id_home_phone_shouji_iv;
    @BindView(R.id.id_home_phone_zuoji_iv)
    ImageView id_home_phone_zuoji_iv;
    @BindView(R.id.id_home_qq_iv)
    ImageView id_home_qq_iv;
    @BindView(R.id.id_home_sign_iv)
    ImageView id_home_sign_iv;
    @BindView(R.id.id_home_sign_tv)
    TextView id_home_sign_tv;
    @BindView(R.id.id_home_recommend_il)
    LinearLayout id_home_recommend_il;
    @BindView(R.id.id_home_baozhang_ll)
    LinearLayout id_home_baozhang_ll;
    @BindView(R.id.id_home_activity_ll)
    LinearLayout id_home_activity_ll;
    @BindView(R.id.id_home_shop_ll)
    LinearLayout id_home_shop_ll;
    @BindView(R.id.id_home_study_ll)
    LinearLayout id_home_study_ll;
    @BindView(R.id.id_home_qiandao_fl)
    FrameLayout idHomeQiandaoFl;
    @BindView(R.id.id_home_city_ll)
    LinearLayout id_home_city_ll;
    @BindView(R.id.notice_view)
    NoticeView notice_view;


    private ViewGroup.LayoutParams statusBarParams;
    /**
     * Title handed to the job list screen; onClick sets it just before building the intent.
     */
    private String titleName;

    private int[] bannerDrawables = {R.drawable.banner};
    private List<String> bannerUrls;

    /**
     * Created with the fragment, so the same instance is registered in startLocation and
     * unregistered in onStop.
     */
    public BDLocationListener locationListener = new CityLocationListener();
    /**
     * Assigned in startLocation from the hosting activity's application; read for mainUser,
     * cityJson and locationService.
     */
    public ClientApplication app;
    private LocationService locationService;
    private String city = "";  //记录城市
    /**
     * Gate for CityLocationListener: set true on the first view creation and false once the user
     * opens the city picker, after which location fixes no longer replace app.cityJson.
     */
    private boolean locating;
    List<BannerImg.BannerList> banners = new ArrayList<>();
    /**
     * The adapter wraps hotJobs itself, so that list is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private HomeTrueAdapter adapter;
    private ArrayList<HotInfo.hotlist> hotJobs;
    /**
     * pageNo is the last page requested; refresh and city changes reset it to 1 and the pre-draw
     * listener increases it.
     */
    private int pageNo = 1,pageSize = 20;
    /**
     * Counts consecutive frames drawn while the scroll view sits at its bottom, so only the first
     * such frame starts a page load.
     */
    private int preDrawCount;
    private int totalCount;
    /**
     * Page count from the latest hot job response, compared with the requested page to decide
     * whether more pages can be loaded.
     */
    private int lastPage;

    /**
     * Empty until loadQqPhoneInfo succeeds; while a value is empty its contact button does
     * nothing.
     */
    private String qqNumber = "";
    private String servicePhone = "";
    /**
     * Latest banner response; OnBannerClick and handleBannerClick index its list by slide
     * position.
     */
    private BannerImg bannerInfo;
    private ArrayList<NoticeBean> notices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything inside runs on the first call only: inflate, bind views, size the status bar
        // spacer, build the adapter, start the loads and attach listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_home_layout, container, false);
            ButterKnife.bind(this, rootView);
            // Hands cityChangeListener to setCityChangeListener on a BaiduLocalActivity instance;
            // that is the path by which a city picked on the locator screen reaches this fragment.
            BaiduLocalActivity localActivity = new BaiduLocalActivity();
            localActivity.setCityChangeListener(cityChangeListener);
            locating = true;
            // The spacer staLl is given the status bar's height, so page content starts below the
            // system bar.
            statusBarParams = staLl.getLayoutParams();
            statusBarParams.height = ScreenUtils.getStatusBarHeight(getActivity());
            staLl.setLayoutParams(statusBarParams);
            staLl.setVisibility(View.VISIBLE);

            // Drawable alpha runs from 0 to 255, so 25 leaves the header background about 10%
            // opaque and 80 leaves the search box about 31% opaque.
            idHomeLl.getBackground().setAlpha(25);
            idHomeSearchBto.getBackground().setAlpha(80);

            hotJobs = new ArrayList<>();
            notices = new ArrayList<>();

            adapter = new HomeTrueAdapter(getActivity(), hotJobs);
            idHomeListview.setAdapter(adapter);

            // All four requests start together; each callback updates only its own part of the
            // page, so the order in which they finish does not matter.
            loadBanners(1,1);
            loadRecommendations();
            loadQqPhoneInfo();

            // Page 1 clears hotJobs when its response arrives, so both the first load and every
            // refresh start from an empty list.
            pageNo = 1;
            loadHotJobs("", pageNo, pageSize);

            bindListeners();

        }

        // Runs on every call, not just the first, so the sign-in indicator follows login changes
        // whenever the view is shown again; logged-out users get the unsigned icon with no
        // request.
        if (app.mainUser == null) {
            id_home_sign_iv.setImageResource(R.drawable.icon_home_sign_out);
            id_home_sign_tv.setText("未签到");
        } else {
            loadSignStatus();
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parnet需要从parent删除，要不然Rootview会报错
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void loadRecommendations(){
        OkHttpUtilsPost.postByAction("recommend/getRecommendDataList.app", null, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData data, String rets) {
                super.onSuccess(data, rets);
                LogUtils.log("========recommend", rets);
                // The parsed list replaces the old notices in place, and notice_view is handed
                // that same list object.
                ArrayList<NoticeBean> tempList = ClientApplication.dealData(rets, NoticeBean.class);
                notices.clear();
                notices.addAll(tempList);
                notice_view.setNotices(notices);
                // Sizes cannot be negative, so flipping starts only with three or more notices;
                // one or two are shown without rotation.
                if(notices.size() != 1 && notices.size() != 0 && notices.size() != 2){
                    notice_view.startFlipping();
                }
            }

            @Override
            public void onFail(String rets, String desc) {
                super.onFail(rets, desc);
                LogUtils.log("========recommendFai", rets+" "+desc);
            }
        });
    }

    private void loadQqPhoneInfo(){

        OkHttpUtilsPost.postByAction("jobInfoAppCtr/getKeFuAndQQMember.app", null, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData data, String rets) {
                super.onSuccess(data, rets);
                LogUtils.log("========QQ_PHONE", rets);
                // Both values come from the label field of the response's QQ and KEFU entries and
                // are read later by the contact buttons in onClick.
                QqPhoneInfo tempInfo = JSONUtils.fromJson(rets,QqPhoneInfo.class);
                qqNumber = tempInfo.QQ.dic_value_label;
                servicePhone = tempInfo.KEFU.dic_value_label;

            }

            @Override
            public void onFail(String rets, String desc) {
                super.onFail(rets, desc);
                LogUtils.log("========QQ_PHONE_Fai", desc+" "+rets);
                // On failure the toast shows the raw response text rather than the description.
                ToastUtils.show(getActivity(),rets);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 根据用户id获取今天是否签过了
     */
    private void loadSignStatus() {
        // The stored member id is parsed from its string form to an int before sending, so a
        // non-numeric mId throws NumberFormatException here.
        Map<String, Object> params = new HashMap<>();
        params.put("mId", Integer.parseInt(app.mainUser.mId));

        OkHttpUtilsPost.postByAction("account/getSignedRecord.app", params, new HttpCallBackPost() {

            @Override
            public void onSuccess(BaseResponseData data, String rets) {
                super.onSuccess(data, rets);
                LogUtils.log("========isSign", rets);
                // A body of exactly "1" means the user has already signed today; any other body
                // shows the unsigned state.
                if (rets.equals("1")) {
                    id_home_sign_iv.setImageResource(R.drawable.icon_home_sign_in);
                    id_home_sign_tv.setText("已签到");
                } else {
                    id_home_sign_iv.setImageResource(R.drawable.icon_home_sign_out);
                    id_home_sign_tv.setText("未签到");
                }
            }

            @Override
            public void onFail(String rets, String desc) {
                super.onFail(rets, desc);
                LogUtils.log("========isSignFai", desc+" "+rets);
            }
        });
    }

    /**
     * 用户签到
     */
    private void signIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("mId", Integer.parseInt(app.mainUser.mId));

        OkHttpUtilsPost.postByAction("account/getSigned.app", params, new HttpCallBackPost() {

            @Override
            public void onSuccess(BaseResponseData data, String rets) {
                super.onSuccess(data, rets);
                LogUtils.log("========Sign", rets);
                // Every success callback marks the user as signed; the body is only logged.
                id_home_sign_iv.setImageResource(R.drawable.icon_home_sign_in);
                id_home_sign_tv.setText("已签到");
                ToastUtils.show(getActivity(),"签到成功");
            }

            @Override
            public void onFail(String rets, String desc) {
                super.onFail(rets, desc);
                LogUtils.log("========SignFai", desc+" "+rets);
                // On failure the indicator stays as it was and the server text is toasted.
                ToastUtils.show(getActivity(),rets);
            }
        });
    }

    /**
     * Requests one page of hot jobs for cityName and appends it to hotJobs, or replaces hotJobs
     * when pageIndex is 1; pageIndex is final so the callback knows which page it answers.
     */
    private void loadHotJobs(String cityName, final int pageIndex, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityName", cityName);
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);

        OkHttpUtilsPost.postByAction("jobInfoAppCtr/queryIsHotJobInfo.app", params, new HttpCallBackPost() {

            @Override
            public void onSuccess(BaseResponseData data, String rets) {
                super.onSuccess(data, rets);
                LogUtils.log("=========Hot", rets);
                HotInfo hotInfo = JSONUtils.fromJson(rets, HotInfo.class);
                // Called before the null check, so the pull-to-refresh header closes even when
                // parsing yields nothing.
                id_prsl_re.refreshComplete();
                if (hotInfo != null) {
                    //totalCount代表总的数据数量
                    totalCount = hotInfo.count;
                    lastPage = hotInfo.lastPage;
                    if (hotInfo.list.size() > totalCount) {
                        //已经显示最后一页了
                        adapter.setState(2);
                        if (lastPage == 0) {
                            adapter.setState(4);
                        }
                    } else if (hotInfo.list.size() < totalCount) {
                        //还有下一页的数据
                        if (lastPage != 0) {
                            adapter.setState(1);
                        }
                    }

                    // The state left on the adapter comes from this check and the empty check
                    // below. With lastPage 3, page 1 gives state 1 (more to load) and page 3 gives
                    // state 2. An empty page gives 0. Only state 1 lets the pre-draw listener
                    // request another page.
                    if (pageIndex < lastPage) {
                        adapter.setState(1);
                    } else {
                        adapter.setState(2);
                    }
                    // An empty page forces state 0, whatever the page numbers said.
                    if (hotInfo.list.size() == 0) {
                        adapter.setState(0);
                    }
                    // Clearing happens only when the response arrives, so the old rows stay
                    // visible while page 1 is loading.
                    if (pageIndex == 1) {
                        hotJobs.clear();
                    }
                    for (int i = 0; i < hotInfo.list.size(); i++) {
                        hotJobs.add(hotInfo.list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String rets, String desc) {
                super.onFail(rets, desc);
                // Failure also ends the refresh animation, leaving the current rows and adapter
                // state as they were.
                id_prsl_re.refreshComplete();
                LogUtils.log("=========HotFai", desc + " " + rets);
            }
        });

    }

    /**
     * Wires every clickable view to onClick and installs the scroll, touch, refresh and paging
     * listeners; called once, from the first pass of onCreateView.
     */
    public void bindListeners() {
        id_home_phone_shouji_iv.setOnClickListener(this);
        id_home_phone_zuoji_iv.setOnClickListener(this);
        id_home_qq_iv.setOnClickListener(this);
        idHomeSearchBto.setOnClickListener(this);
        id_home_job_ll.setOnClickListener(this);
        id_home_baozhang_ll.setOnClickListener(this);
        id_home_activity_ll.setOnClickListener(this);
        id_home_shop_ll.setOnClickListener(this);
        id_home_city_ll.setOnClickListener(this);
        id_home_study_ll.setOnClickListener(this);

        idHomeSimplenessLl.setOnClickListener(this);
        idHomeExcellentLl.setOnClickListener(this);
        idHomeHomeLl.setOnClickListener(this);
        idHomeFeatureLl.setOnClickListener(this);
        idHomeDeduceLl.setOnClickListener(this);
        idHomeStrongLl.setOnClickListener(this);
        idHomeRunLl.setOnClickListener(this);

        idHomeQiandaoLl.setOnClickListener(this);
        id_home_recommend_il.setOnClickListener(this);

        idHomeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hotJobs directly, so each row maps to one list entry; only the
                // job's int id is passed on.
                if (hotJobs != null && hotJobs.size() > 0) {
                    Intent intent = new Intent(getActivity(), HomeJobDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", hotJobs.get(position).id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        scroll.setOnScrollListener(new UserDefineScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The floating header hides as soon as the page leaves the top and returns at
                // scrollY 0.
                if (scrollY > 0) {
                    idHomeLl.setVisibility(View.GONE);
                } else {
                    idHomeLl.setVisibility(View.VISIBLE);
                }
            }
        });

        // Every touch on the refresh layout shows the header again, and returning true marks the
        // touch as handled by this listener.
        id_prsl_re.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                idHomeLl.setVisibility(View.VISIBLE);
                if (event.getAction() == MotionEvent.ACTION_MOVE){
                }
                return true;
            }
        });

        id_prsl_re.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The header is hidden during the check, and eligibility is tested against scroll
                // rather than the passed content view, so a pull starts a refresh only when the
                // scroll view is at its top.
                idHomeLl.setVisibility(View.GONE);
                return super.checkCanDoRefresh(frame, scroll, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Repeats the first-load sequence of onCreateView: sign status, banners, contact
                // info, notices and page 1 of hot jobs.
                if (app.mainUser == null) {
                    id_home_sign_iv.setImageResource(R.drawable.icon_home_sign_out);
                    id_home_sign_tv.setText("签到");
                } else {
                    loadSignStatus();
                }

                loadBanners(1,1);
                loadQqPhoneInfo();
                loadRecommendations();
                idHomeLl.setVisibility(View.VISIBLE);
                // Resetting pageNo first makes the response clear hotJobs before adding rows.
                pageNo = 1;
                loadHotJobs("",pageNo,pageSize);
            }
        });

        // Pre-draw fires before every frame, many times while the view rests at the bottom, which
        // is why preDrawCount is needed.
        scroll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {//在绘制每个视图之前进行调用回调
                //滚动到底部时加载下一页
                if (scroll.isScrolledToBottom()) {
                    preDrawCount++;
                    // Example: at the bottom with state 1, frame one sees a count of 1 and
                    // requests pageNo + 1. Frames two and three see 2 and 3 and do nothing until
                    // the view leaves the bottom and the count drops to 0. Any state other than 1
                    // never loads.
                    if (preDrawCount == 1 && adapter.getState() == 1) {
                        pageNo++;
                        loadHotJobs("", pageNo, pageSize);
                    }
                } else {
                    preDrawCount = 0;
                }
                //返回值是一个布尔值.当返回true时正常绘制,当返回false时绘制将跳过.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Eight tiles share one branch: each picks its own title string, and all open
            // HomeJobActivity with it under "title_name".
            case R.id.id_home_job_ll:
            case R.id.id_home_simpleness_ll:
            case R.id.id_home_run_ll:
            case R.id.id_home_strong_ll:
            case R.id.id_home_deduce_ll:
            case R.id.id_home_feature_ll:
            case R.id.id_home_home_ll:
            case R.id.id_home_excellent_ll:
                if (v.getId() == R.id.id_home_job_ll){
                    titleName = getResources().getString(R.string.home_Job);
                }else if (v.getId() == R.id.id_home_simpleness_ll){
                    titleName = getResources().getString(R.string.home_simpleness);
                }else if (v.getId() == R.id.id_home_run_ll){
                    titleName = getResources().getString(R.string.home_run);
                }else if (v.getId() == R.id.id_home_strong_ll){
                    titleName = getResources().getString(R.string.home_strong);
                }else if (v.getId() == R.id.id_home_deduce_ll){
                    titleName = getResources().getString(R.string.home_deduce);
                }else if (v.getId() == R.id.id_home_feature_ll){
                    titleName = getResources().getString(R.string.home_feature);
                }else if (v.getId() == R.id.id_home_home_ll){
                    titleName = getResources().getString(R.string.home_home);
                }else if (v.getId() == R.id.id_home_excellent_ll){
                    titleName = getResources().getString(R.string.home_excellent);
                }
                Intent intentJob = new Intent(getActivity(), HomeJobActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title_name", titleName);
                intentJob.putExtras(bundle);
                startActivity(intentJob);
                break;
            case R.id.id_home_baozhang_ll:
                startActivity(new Intent(getActivity(), HomeBaozhangActivity.class));
                break;
            case R.id.id_home_activity_ll:
                startActivity(new Intent(getActivity(), HomeActivityActivity.class));
                break;
            case R.id.id_home_shop_ll:
                startActivity(new Intent(getActivity(), HomeShopActivity.class));
                break;
            case R.id.id_home_study_ll:
                startActivity(new Intent(getActivity(), HomeStudyActivity.class));
                break;
            case R.id.id_home_phone_shouji_iv:
                // Does nothing until the service number has loaded; then a full-screen popup over
                // a dark translucent fill shows the number with cancel and call buttons.
                if (servicePhone!= null&&!servicePhone.equals("")){
                    final PopupWindow popup = new PopupWindow(getActivity());
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.dialog_put_in_layout, null);
                    popup.setContentView(view);
                    popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    ColorDrawable cd = new ColorDrawable(0xb0000000);
                    cd.setAlpha(100);
                    popup.setBackgroundDrawable(cd);
                    // Focusable, so the popup receives key input while shown.
                    popup.setFocusable(true);
                    // Anchored at the centre of the activity's scroll view.
                    popup.showAtLocation((View) getActivity().findViewById(R.id.scroll), Gravity.CENTER, 0, 0);
                    popup.update();
                    //TextView的使用
                    TextView id_tv_top = (TextView) view.findViewById(R.id.id_tv_top);
                    TextView id_tv_delete = (TextView) view.findViewById(R.id.id_tv_delete);
                    TextView id_tv_ok = (TextView) view.findViewById(R.id.id_tv_ok);
                    id_tv_top.setText(servicePhone);
                    id_tv_delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });
                    id_tv_ok.setText("呼叫");
                    id_tv_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in; the user
                            // still has to press call, so no call permission is involved.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + servicePhone);
                            intent.setData(data);
                            startActivity(intent);
                            popup.dismiss();
                        }
                    });
                }
                break;
            case R.id.id_home_qq_iv:
                if (qqNumber!= null&&!qqNumber.equals("")){
                    // If no installed app handles the chat URI, startActivity throws and the catch
                    // shows a prompt to install QQ.
                    try {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
                        Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(getActivity(),"请先下载QQ!");
                    }

                }
                break;
            case R.id.id_home_phone_zuoji_iv:
                startActivity(new Intent(getActivity(), HomeRapidInductionActivity.class));
                break;
            case R.id.id_home_city_ll:
                Intent intent = new Intent(getActivity(), BaiduLocalActivity.class);
                // Clearing locating stops later location fixes from replacing the city the user is
                // about to pick.
                locating= false;
                startActivity(intent);
                break;
            case R.id.id_home_search_bto:
                startActivity(new Intent(getActivity(), HomeSearchJobActivity.class));
                break;
            case R.id.id_home_qiandao_ll:
                // Logged-in users sign in at once; others are sent to the login screen instead.
                if (app.mainUser != null) {
                    signIn();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.id_home_recommend_il:
                Intent intentS = new Intent(getActivity(), HomeBannerWebViewActivity.class);
                // Logged-in users get their member id appended as the mid query parameter; others
                // get the page without it.
                if (app.mainUser != null) {
                    intentS.putExtra("url", "https://www.recruit-portal.example/weixin/recommended.html?mid=" + app.mainUser.mId);
                } else {
                    intentS.putExtra("url", "https://www.recruit-portal.example/weixin/recommended.html");
                }
                intentS.putExtra("title", "推荐有奖");
                startActivity(intentS);

                break;
        }
    }

    /**
     * Also assigns app and locationService, which the rest of the fragment reads. The "from" extra
     * of the hosting activity picks the options: 0 uses the default set, 1 uses getOption, and any
     * other value keeps whatever option the service already had.
     */
    public void startLocation() {
        app = (ClientApplication) getActivity().getApplication();
        locationService = app.locationService;
        // 注册监听
        locationService.registerListener(locationListener);
        // 根据来源选择定位参数
        int type = getActivity().getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Location restarts each time the fragment becomes visible; onStop undoes it.
        startLocation();
    }

    @Override
    public void onStop() {
        // 取消监听
        locationService.unregisterListener(locationListener);
        // Unregistering and stopping before super.onStop balances the registration and start made
        // in startLocation.
        locationService.stop();
        super.onStop();
    }

    /***
     * 百度定位监听器
     */
    private class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored while locating is false. A non-null fix without a server error
            // sets city and replaces app.cityJson with the reported city name and code. The
            // service is stopped after the first callback either way, whether or not the fix was
            // usable.
            if(locating){
                if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                    city = "" + location.getCity();
                    Log.i("===========3333",location.getCity()+" "+location.getLocType()+" "
                            +location.getAddrStr()+" "+location.getLatitude()+" "+location.getLongitude());
                    app.cityJson = new CityJson(location.getCity(), location.getCityCode());
                }
                // 拿到一次定位后停止定位服务
                locationService.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }
    }

    /**
     * 根据手动修改定位。
     *
     * @param newCity 异步线程很有可能在fragement未显示时回来调用， 判断一下可以避免空指针
     */
    public void updateCity(final String newCity) {
        // The null check skips work until the views are bound. The background thread only posts a
        // runnable, so setText and the request start run on the main thread through the view's
        // message queue.
        try {
            if (idHomeCityTv != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        idHomeCityTv
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        idHomeCityTv.setText(newCity);
                                        // As in onCityChanged, the new city's first page replaces
                                        // the list.
                                        pageNo = 1;
                                        loadHotJobs(newCity, pageNo, pageSize);
                                    }
                                });
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Given to the locator screen in onCreateView. The chosen city is read from app.cityJson, so
     * that screen has to set cityJson before calling onCityChanged; the list then restarts from
     * page 1 for that city.
     */
    private BaiduLocalActivity.CityChangeListener cityChangeListener = new BaiduLocalActivity.CityChangeListener() {
        @Override
        public void onCityChanged() {
            idHomeCityTv.setText(app.cityJson.cityName);
            pageNo = 1;
            LogUtils.log("=======city",app.cityJson.cityName);
            loadHotJobs(app.cityJson.cityName, pageNo, pageSize);
        }
    };

    /**
     * 加载网络的banner图
     */
    private void loadBanners(int platformType, int type) {
        // platformType and type are sent unchanged; both call sites pass 1 and 1.
        Map<String, Object> params = new HashMap<>();
        params.put("platformType", platformType);
        params.put("type", type);
        OkHttpUtilsPost.postByAction("advertiseAppCtr/queryAdvertise.app", params, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData data, String rets) {
                super.onSuccess(data, rets);
                LogUtils.log("========banner", rets);
                // bannerInfo is replaced before the size check, so click handling always follows
                // the newest response.
                bannerInfo = JSONUtils.fromJson(rets, BannerImg.class);
                // update datas
                banners.clear();
                banners.addAll(bannerInfo.list);

                // An empty list leaves the banner as last configured. bannerUrls is rebuilt in the
                // same order as banners, so slide position i matches bannerInfo.list entry i.
                if (banners != null && banners.size() > 0) {
                    bannerUrls = new ArrayList<>();
                    bannerUrls.clear();
                    for (int i = 0; i < banners.size(); i++) {
                        bannerUrls.add(banners.get(i).picture);
                    }

                    //设置图片、加载器、点击监听和轮播参数并启动
                    adgallery.setImages(bannerUrls)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener(HomeFragment.this)
                            .setDelayTime(5000)
                            .isAutoPlay(true)
                            .setBannerAnimation(Transformer.Accordion)
                            .start();
                }
            }

            @Override
            public void onFail(String rets, String desc) {
                super.onFail(rets, desc);
                LogUtils.log("========bannerFai", rets+" "+desc);
            }
        });
    }

    @Override
    public void OnBannerClick(int position) {
        // A slide whose url is null is ignored, even for types that open something other than the
        // url.
        if(bannerInfo != null && bannerInfo.list != null && bannerInfo.list.size() > 0) {
            if (bannerInfo.list.get(position).url != null) {
                int businessType = bannerInfo.list.get(position).businessType;
                handleBannerClick(businessType, position);
            }
        }
    }

    /**
     * Type 1 opens the url in the web view, titled with the slide name. Type 2 opens the shop
     * item, fetching the score first when logged in. Type 3 opens HomeBaozhangDetailsActivity with
     * businessId as a String, and type 4 opens job details with it as an int. Any other type does
     * nothing.
     */
    private void handleBannerClick(int businessType, int position){
        if(bannerInfo != null && bannerInfo.list != null && bannerInfo.list.size() > 0) {
            if (businessType == 1 && bannerInfo.list.get(position).url != null) {
                Intent intent = new Intent(getActivity(), HomeBannerWebViewActivity.class);
                intent.putExtra("url", bannerInfo.list.get(position).url);
                intent.putExtra("title", bannerInfo.list.get(position).name);
                startActivity(intent);
            } else if (businessType == 2) {
                if (app.mainUser != null) {
                    loadScoreAndOpenShop(position);
                } else {
                    // Logged-out users open the shop details with "intery" set to 0 instead of a
                    // score.
                    Intent intent = new Intent(getActivity(), HomeShopDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + bannerInfo.list.get(position).businessId);
                    bundle.putInt("intery", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if (businessType == 3) {
                Intent intent = new Intent(getActivity(), HomeBaozhangDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + bannerInfo.list.get(position).businessId);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (businessType == 4) {
                Intent intent = new Intent(getActivity(), HomeJobDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", bannerInfo.list.get(position).businessId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void loadScoreAndOpenShop(final int position){
        // The score is fetched first so it can be passed as "intery"; mId is sent as stored,
        // without parsing.
        Map<String,Object > params = new HashMap<>();
        params.put("mId",app.mainUser.mId);
        OkHttpUtilsPost.postByAction("account/getScoreBalance.app", params, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData object, String rets) {
                super.onSuccess(object, rets);
                LogUtils.log("========balancescore", rets);
                // Failures while parsing or launching are caught and dropped, so the tap then has
                // no visible effect.
                if (rets != null) {
                    BalancescoreInfo balancescoreInfo = JSONUtils.fromJson(rets, BalancescoreInfo.class);
                    try {
                        Intent intent = new Intent(context, HomeShopDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", ""+bannerInfo.list.get(position).businessId);
                        bundle.putInt("intery", balancescoreInfo.score);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }catch (Exception e){

                    }
                }
            }
            @Override
            public void onFail(String rets, String desc) {
                super.onFail(rets, desc);
                LogUtils.log("========balancescoreFai", desc+" "+rets);
            }
        });
    }

    //轮播图图片加载类
    private class GlideImageLoader extends ImageLoader {
        /**
         * The banner calls this for each slide; url is the picture string from bannerUrls, and the
         * view is cast to ImageView.
         */
        @Override
        public void displayImage(Context context, Object url, View imageView) {
            loadImage(context,url,(ImageView)imageView);

        }

        public void loadImage(Context context, Object url, ImageView imageView) {
            // Using the application context ties the Glide request to the application's lifetime
            // rather than the activity's; images fade in and are centre-cropped to fill the slide.
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .crossFade()
                    .centerCrop()
                    .into(imageView);
        }
    }

}
