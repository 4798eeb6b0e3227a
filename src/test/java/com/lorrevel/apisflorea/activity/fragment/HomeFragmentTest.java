/*
 * Runs MainActivity's home tab against the Backend test server and checks what it loads and where
 * its taps lead: banners, notices, paged hot jobs, the phone popup and chat link, sign-in, city
 * choice and the feature tiles. start rebuilds the activity for a given logged-in user, or for
 * none, and waits for the first data. await steps the main looper while real HTTP calls return on
 * other threads. Tests that change Backend data restore it in a finally block, because the server
 * is shared across tests.
 */
package com.lorrevel.apisflorea.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrevel.apisflorea.Backend;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.MainActivity;
import com.lorrevel.apisflorea.activity.activity.home.*;
import com.lorrevel.apisflorea.activity.activity.job.HomeJobDetailsActivity;
import com.lorrevel.apisflorea.activity.activity.my.LoginActivity;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.activity.base.ListBaseAdapter;
import com.lorrevel.apisflorea.map.BaiduLocalActivity;
import com.lorrevel.apisflorea.model.HotInfo;
import com.lorrevel.apisflorea.model.UserLogins;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab as MainActivity shows it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        // The backend server is started once and reused; each test reads and replaces its data
        // through Backend.data.
        Backend.ensureStarted();
    }

    @After
    public void tearDown() {
        // This reads controller, so every test must have called start at least once.
        controller.pause().stop().destroy();
        // Only cityLocatedPickedAndUpdated sets this property. It is cleared here so the next test
        // starts with no located city.
        System.clearProperty("location.city");
    }

    private void start(String mId) {
        // An earlier activity is torn down first, so only one MainActivity and one HomeFragment
        // stay alive when a test restarts under another user.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ClientApplication.mainUser = null;
        if (mId != null) {
            ClientApplication.mainUser = new UserLogins();
            ClientApplication.mainUser.mId = mId;
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.id_main_fl);
        // The test proceeds only once the job list, the notices and the banner adapter have all
        // arrived.
        await(() -> rows().size() > 0 && notices() > 0 && pager().getAdapter() != null);
    }

    /** Runs the main looper (frames included) until cond holds, while the HTTP calls come back. */
    private static void await(BooleanSupplier cond) {
        // At most 500 rounds are run. Each round advances the looper by 20ms of its clock and
        // sleeps 10ms of real time, which gives other threads a chance to deliver responses.
        for (int i = 0; !cond.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.idHomeListview.getAdapter().getCount(); i++) {
            names.add(((HotInfo.hotlist) home.idHomeListview.getAdapter().getItem(i)).jobName);
        }
        return names;
    }

    private int notices() {
        return home.notice_view.getChildCount();
    }

    private ViewPager pager() {
        // The banner pager is read as the first child of adgallery.
        return (ViewPager) home.adgallery.getChildAt(0);
    }

    private Intent opened() {
        Intent[] next = new Intent[1];
        // The next started intent is polled for and consumed, so a later call sees only intents
        // started after this one.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private Intent tap(View view) {
        view.performClick();
        return opened();
    }

    private void tapBanner(int position) {
        // setCurrentItem is called without smooth scrolling, and the test waits for layout. Since
        // a ViewPager also keeps neighbouring pages as children, the page to tap is found as the
        // child whose left edge equals the pager's scroll offset.
        pager().setCurrentItem(position, false);
        await(() -> !pager().isLayoutRequested());
        for (int i = 0; i < pager().getChildCount(); i++) {
            if (pager().getChildAt(i).getLeft() == pager().getScrollX()) {
                pager().getChildAt(i).performClick();
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent is replayed into the activity it names, so its title and views can be checked
        // after setup.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The stand-in's hot jobs of city, by name ("" for all). */
    private static List<String> hotJobs(String city) throws IOException {
        List<String> names = new ArrayList<>();
        // Backend.data called with null reads the current data set; a job counts as hot when isHot
        // is 1. An empty city matches every job.
        for (JsonElement e : Backend.data("jobs", null).getAsJsonArray()) {
            JsonObject job = e.getAsJsonObject();
            if (job.get("isHot").getAsInt() == 1 && (city.isEmpty() || city.equals(job.get("cityName").getAsString()))) {
                names.add(job.get("jobName").getAsString());
            }
        }
        return names;
    }

    @Test
    public void startShowsBannersNoticesAndHotJobs() throws IOException {
        start(null);
        assertEquals(hotJobs(""), rows());
        // The backend's default data is expected to hold four banners and four notices.
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals(4, notices());
        assertTrue(home.notice_view.isFlipping());
        // After 5 seconds of looper time with no input, the banner must have moved from page 0 to
        // page 1 on its own.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void noticesFlipOnlyFromThree() throws IOException {
        JsonArray notices = Backend.data("notices", null).getAsJsonArray();
        JsonArray two = new JsonArray();
        two.add(notices.get(0));
        two.add(notices.get(1));
        // Only two notices are served. With fewer than three, the flipper must stay still.
        Backend.data("notices", two);
        try {
            start(null);
            assertEquals(2, notices());
            assertFalse(home.notice_view.isFlipping());
        } finally {
            // The full notice list is restored for later tests even if an assertion fails.
            Backend.data("notices", notices);
        }
    }

    @Test
    public void bannerTapsRouteByBusinessType() throws Exception {
        start(null);
        tapBanner(0);
        // Banner 0 opens the web screen with a URL extra, and the page title and the loaded URL
        // are checked on that screen.
        Intent web = opened();
        assertEquals("https://www.recruit-portal.example:8443/weixin/summer.html", web.getStringExtra("url"));
        Activity page = open(web);
        assertEquals("暑期工专场", page.getTitle());
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.id_home_webview)).getLastLoadedUrl());
        tapBanner(1);
        Intent shop = opened();
        assertEquals(HomeShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("12", shop.getStringExtra("id"));
        // While logged out, the shop receives an intery of 0.
        assertEquals(0, shop.getIntExtra("intery", -1));
        tapBanner(2);
        Intent baozhang = opened();
        assertEquals(HomeBaozhangDetailsActivity.class.getName(), baozhang.getComponent().getClassName());
        assertEquals("5", baozhang.getStringExtra("id"));
        tapBanner(3);
        Intent job = opened();
        assertEquals(HomeJobDetailsActivity.class.getName(), job.getComponent().getClassName());
        assertEquals(101, job.getIntExtra("id", 0));
        // Logged in, the shop is handed the user's score from the stand-in.
        ClientApplication.mainUser = new UserLogins();
        ClientApplication.mainUser.mId = "3";
        tapBanner(1);
        // After logging in as user "3", the same banner tap passes that user's score (300) from
        // the backend.
        assertEquals(300, opened().getIntExtra("intery", -1));
    }

    @Test
    public void hotJobsPageOnAtTheBottomRefreshAndRowTap() throws Exception {
        JsonArray jobs = Backend.data("jobs", null).getAsJsonArray();
        JsonArray more = jobs.deepCopy();
        // Twenty extra hot jobs with ids from 900 are appended, so the list needs more than one
        // 20-row page.
        for (int i = 0; i < 20; i++) {
            JsonObject job = jobs.get(0).getAsJsonObject().deepCopy();
            job.addProperty("id", 900 + i);
            job.addProperty("jobName", "岗位" + i);
            more.add(job);
        }
        Backend.data("jobs", more);
        try {
            start(null);
            List<String> all = hotJobs("");
            assertEquals(all.subList(0, 20), rows());
            // The adapter state must read 1 after the first page; paging is checked by its effect
            // on rows below.
            assertEquals(1, ((ListBaseAdapter<?>) home.idHomeListview.getAdapter()).getState());
            // Scrolling the outer scroll view to the bottom triggers loading of the next page, and
            // the test waits until every hot job is listed.
            home.scroll.scrollTo(0, home.scroll.getChildAt(0).getHeight());
            await(() -> rows().size() == all.size());
            assertEquals(all, rows());
            // A city named by hand starts again from its first page (the 20 added jobs are in 深圳市).
            home.scroll.scrollTo(0, 0);
            home.updateCity("深圳市");
            List<String> shenzhen = hotJobs("深圳市");
            await(() -> rows().equals(shenzhen.subList(0, 20)));
            // The pull's own callback (a real drag animates on a clock that Robolectric holds still). A pull starts
            // only at the top; left at the bottom, the next frame would load page 2 again and race the check below.
            home.scroll.scrollTo(0, 0);
            // mPtrHandler is private in PtrFrameLayout, so it is read by reflection and its
            // refresh callback is called directly.
            Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
            handler.setAccessible(true);
            ((PtrHandler) handler.get(home.id_prsl_re)).onRefreshBegin(home.id_prsl_re);
            await(() -> rows().equals(all.subList(0, 20)));
            ListView list = home.idHomeListview;
            // The second row's tap must open job details with that row's job id.
            list.performItemClick(list.getChildAt(1), 1, 1);
            Intent details = opened();
            assertEquals(HomeJobDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(jobs.get(1).getAsJsonObject().get("id").getAsInt(), details.getIntExtra("id", 0));
        } finally {
            Backend.data("jobs", jobs);
        }
    }

    @Test
    public void phonePopupDialsAndQqOpensTheChat() {
        start(null);
        PopupWindow[] popup = new PopupWindow[1];
        await(() -> {
            // The icon is clicked again on each round until a popup has been shown.
            home.id_home_phone_shouji_iv.performClick();
            return (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null;
        });
        View content = popup[0].getContentView();
        assertEquals("400-800-1234", ((TextView) content.findViewById(R.id.id_tv_top)).getText().toString());
        Intent dial = tap(content.findViewById(R.id.id_tv_ok));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        // Tapping the confirm button dials and also closes the popup.
        assertFalse(popup[0].isShowing());
        Intent chat = tap(home.id_home_qq_iv);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", chat.getDataString());
        // Without an app for the chat link, a toast asks for one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.id_home_qq_iv.performClick();
        assertEquals("请先下载QQ!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInStatusSigningAndLoggedOut() {
        start(null);
        assertEquals("未签到", home.id_home_sign_tv.getText().toString());
        // While logged out, tapping sign-in sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), tap(home.idHomeQiandaoLl).getComponent().getClassName());
        start("2");
        // Sign-in state is fetched for user "2" after the screen loads, so the test waits for it.
        await(() -> home.id_home_sign_tv.getText().toString().equals("未签到"));
        home.idHomeQiandaoLl.performClick();
        await(() -> home.id_home_sign_tv.getText().toString().equals("已签到"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        home.idHomeQiandaoLl.performClick();
        // Signing a second time on the same day must be refused with a toast.
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        start("2");
        // A fresh activity for the same user must read the signed state back from the backend.
        await(() -> home.id_home_sign_tv.getText().toString().equals("已签到"));
    }

    @Test
    public void cityLocatedPickedAndUpdated() throws Exception {
        System.setProperty("location.city", "深圳市");
        start(null);
        // The city comes from the location.city property and is stored on the application once
        // located.
        await(() -> home.app.cityJson != null);
        assertEquals("深圳市", home.app.cityJson.cityName);
        Activity cities = open(tap(home.id_home_city_ll));
        assertEquals(BaiduLocalActivity.class, cities.getClass());
        ListView list = cities.findViewById(R.id.id_city_lv);
        int guangzhou = 0;
        // The list is searched for the city's row index instead of assuming a fixed position.
        while (!"广州市".equals(list.getItemAtPosition(guangzhou))) {
            guangzhou++;
        }
        list.performItemClick(null, guangzhou, guangzhou);
        assertEquals("广州市", home.app.cityJson.cityName);
        // Picking a city updates the shared cityJson and closes the city list.
        assertTrue(cities.isFinishing());
        List<String> guangzhouJobs = hotJobs("广州市"), shenzhenJobs = hotJobs("深圳市");
        await(() -> rows().equals(guangzhouJobs));
        assertEquals("广州市", home.idHomeCityTv.getText().toString());
        home.updateCity("深圳市");
        await(() -> rows().equals(shenzhenJobs));
        assertEquals("深圳市", home.idHomeCityTv.getText().toString());
    }

    @Test
    public void tilesOpenTheirScreensWithTitles() throws Exception {
        start(null);
        // Each pair holds a tile's view id and the string the opened screen must use as its title.
        int[][] jobTiles = {{R.id.id_home_job_ll, R.string.home_Job}, {R.id.id_home_simpleness_ll, R.string.home_simpleness},
                {R.id.id_home_run_ll, R.string.home_run}, {R.id.id_home_strong_ll, R.string.home_strong},
                {R.id.id_home_deduce_ll, R.string.home_deduce}, {R.id.id_home_feature_ll, R.string.home_feature},
                {R.id.id_home_home_ll, R.string.home_home}, {R.id.id_home_excellent_ll, R.string.home_excellent},
                {R.id.id_home_baozhang_ll, R.string.home_baozhang}, {R.id.id_home_activity_ll, R.string.home_activity},
                {R.id.id_home_shop_ll, R.string.home_shop}, {R.id.id_home_study_ll, R.string.home_study},
                {R.id.id_home_search_bto, R.string.home_search}, {R.id.id_home_phone_zuoji_iv, R.string.home_rapid_induction}};
        Class<?>[] screens = {HomeBaozhangActivity.class, HomeActivityActivity.class, HomeShopActivity.class,
                HomeStudyActivity.class, HomeSearchJobActivity.class, HomeRapidInductionActivity.class};
        for (int i = 0; i < jobTiles.length; i++) {
            Intent intent = tap(activity.findViewById(jobTiles[i][0]));
            // The first eight tiles all open HomeJobActivity and differ only in their title; from
            // index 8 on, each tile opens screens[i - 8].
            assertEquals(i < 8 ? HomeJobActivity.class.getName() : screens[i - 8].getName(), intent.getComponent().getClassName());
            assertEquals(activity.getString(jobTiles[i][1]), open(intent).getTitle().toString());
        }
        Intent recommend = tap(home.id_home_recommend_il);
        assertEquals("https://www.recruit-portal.example/weixin/recommended.html", recommend.getStringExtra("url"));
        assertEquals("推荐有奖", open(recommend).getTitle().toString());
        ClientApplication.mainUser = new UserLogins();
        ClientApplication.mainUser.mId = "1";
        // When logged in, the recommend link gains the user's mId as a query parameter.
        assertTrue(tap(home.id_home_recommend_il).getStringExtra("url").endsWith("recommended.html?mid=1"));
    }
}
