/*
 * Exercises WorkSingerPeopleMessageActivity, a profile screen opened with a type ("my" or "other")
 * and an account id, against the backend Backend.ensureStarted runs. loginAs fakes a login by
 * setting only an mId, open builds the screen and waits until the fans line is filled, which marks
 * the profile reply as shown, and profile posts the app's own profile request so assertions
 * compare the screen, and the server's data after an action, with what the server returns. Several
 * tests change server data (follows, name and autograph, cover, avatar, upload limit); the follow,
 * reload and upload-limit tests put it back afterwards.
 */
package com.lorrevel.apisflorea.activity.activity.workcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.lorrevel.apisflorea.Backend.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lorrevel.apisflorea.Backend;
import com.lorrevel.apisflorea.Pictures;
import com.lorrevel.apisflorea.R;
import com.lorrevel.apisflorea.activity.activity.my.LoginActivity;
import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.model.UserLogins;
import com.lorrevel.apisflorea.model.WorkPeopleDetailsInfo;
import com.lorrevel.apisflorea.okhttp.HttpCallBackPost;
import com.lorrevel.apisflorea.okhttp.OkHttpUtilsPost;
import com.lorrevel.apisflorea.util.JSONUtils;
import com.lorrevel.apisflorea.util.event.EventMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The work-circle profile against the backend stand-in (accounts 1 小王, 2 小李, 3 阿强; 1 follows 3). */
@RunWith(RobolectricTestRunner.class)
public class WorkSingerPeopleMessageActivityTest {

    @Before
    public void setUp() {
        Backend.ensureStarted();
        ClientApplication.mainUser = null;
    }

    static void loginAs(int mId) {
        // Only mId is set; every other UserLogins field keeps its default.
        ClientApplication.mainUser = new UserLogins();
        ClientApplication.mainUser.mId = "" + mId;
    }

    static WorkSingerPeopleMessageActivity open(String type, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkSingerPeopleMessageActivity.class)
                .putExtra("type", type).putExtra("id", id);
        WorkSingerPeopleMessageActivity a = Robolectric.buildActivity(WorkSingerPeopleMessageActivity.class, intent).setup().get();
        // The fans line is filled when the profile reply is shown; a test for account 99 builds
        // the screen itself because that never happens.
        await(() -> a.idDansTv.getText().length() > 0);
        return a;
    }

    /** The stand-in's profile of mId, read as the app reads it. */
    static WorkPeopleDetailsInfo profile(int mId, int viewer) {
        Map<String, Object> params = new HashMap<>();
        // mId is the profile read and attentMId the viewer, whose follow state comes back as
        // attentStatus.
        params.put("mId", mId);
        params.put("attentMId", viewer);
        WorkPeopleDetailsInfo[] got = new WorkPeopleDetailsInfo[1];
        OkHttpUtilsPost.postByAction("account/getWorkCircleData.app", params, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData info, String json) {
                got[0] = JSONUtils.fromJson(json, WorkPeopleDetailsInfo.class);
            }
        });
        // If no reply reaches onSuccess, await fails with "timed out" after ten seconds.
        await(() -> got[0] != null);
        return got[0];
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void profileShowsMineAndOthers() {
        loginAs(1);
        WorkSingerPeopleMessageActivity my = open("my", 1);
        WorkPeopleDetailsInfo p = profile(1, 1);
        assertEquals("小王", text(my.workLeftPeopleNameTv));
        assertEquals("踏实肯干，找一份好工作", text(my.work_left_people_qianming_tv));
        // Counts come from the server instead of constants because other tests change follows.
        assertEquals("粉丝：" + p.thumbsNum, text(my.idDansTv));
        assertEquals("关注：" + p.attentNum, text(my.idAttentTv));
        assertEquals("编辑资料", text(my.idComplieTv));
        WorkSingerPeopleMessageActivity other = open("other", 3);
        // Account 1 already follows 3, so the button shows the followed label; the padding spaces
        // are part of the text.
        assertEquals(" 已关注 ", text(other.idComplieTv));
        assertEquals("阿强", text(other.workLeftPeopleNameTv));
        // another user's avatar opens no picker
        assertEquals(null, pickPopup(other));
    }

    @Test
    public void followThenUnfollowAndLoggedOutOpensLogin() {
        loginAs(1);
        WorkSingerPeopleMessageActivity a = open("other", 2);
        // Fans are read first so the check holds whatever the count starts at; following then
        // unfollowing puts the data back.
        int fans = profile(2, 1).thumbsNum;
        assertEquals(" 关注 ", text(a.idComplieTv));
        a.idComplieTv.performClick();
        await(() -> " 已关注 ".equals(text(a.idComplieTv)));
        assertEquals(1, profile(2, 1).attentStatus);
        assertEquals(fans + 1, profile(2, 1).thumbsNum);
        a.idComplieTv.performClick();
        await(() -> " 关注 ".equals(text(a.idComplieTv)));
        assertEquals(0, profile(2, 1).attentStatus);
        assertEquals(fans, profile(2, 1).thumbsNum);

        // With no user, the follow button opens LoginActivity instead of sending a request.
        ClientApplication.mainUser = null;
        WorkSingerPeopleMessageActivity out = open("other", 3);
        out.idComplieTv.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeTabsGetThePeopleId() {
        WorkSingerPeopleMessageActivity a = open("other", 3);
        String[] titles = {"动态", "关注用户", "关注话题"};
        assertEquals(3, a.tablayout.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], a.tablayout.getTabAt(i).getText().toString());
            a.tablayout.getTabAt(i).select();
            // Idling the looper lets the tab selection reach the ViewPager before the assertion.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, a.viewPager.getCurrentItem());
            // instantiateItem hands back the page for this position; each tab's page view is a
            // TextView naming the id passed in.
            Fragment f = (Fragment) a.viewPager.getAdapter().instantiateItem(a.viewPager, i);
            assertEquals("people_id: 3", text((TextView) f.getView()));
        }
    }

    @Test
    public void editSavesAndUpdatesHeader() {
        loginAs(2);
        WorkSingerPeopleMessageActivity a = open("my", 2);
        a.idComplieTv.performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The edit screen receives the current name and autograph as extras.
        assertEquals(text(a.workLeftPeopleNameTv), edit.getStringExtra("name"));
        assertEquals(text(a.work_left_people_qianming_tv), edit.getStringExtra("autograph"));
        WorkMessageActivity m = Robolectric.buildActivity(WorkMessageActivity.class, edit).setup().get();
        assertEquals(text(a.workLeftPeopleNameTv), m.nameEt.getText().toString());
        m.nameEt.setText("小李子");
        m.autographEt.setText("勤快踏实");
        m.findViewById(R.id.id_work_message_save_tv).performClick();
        // Saving updates the header of the profile screen that is still open.
        await(() -> "小李子".equals(text(a.workLeftPeopleNameTv)));
        assertEquals("勤快踏实", text(a.work_left_people_qianming_tv));
        assertTrue(m.isFinishing());
        // The new data stays on the server; this test does not put it back.
        assertEquals("勤快踏实", profile(2, 2).autograph);
    }

    @Test
    public void coverPickedChangesBackgroundAndStoredBackPicture() {
        loginAs(2);
        WorkSingerPeopleMessageActivity a = open("my", 2);
        a.adgallery.performClick();
        PopupWindow cover = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        cover.getContentView().findViewById(R.id.talkbtn_photo).performClick();
        // Choosing from photos closes the cover popup.
        assertFalse(cover.isShowing());
        WorkBacActivity bac = Robolectric.buildActivity(WorkBacActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        GridView grid = bac.pictureGrid;
        assertEquals(3, grid.getAdapter().getCount());
        // Item 1 of the three covers is expected to be stored as cover_2.png.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(bac.isFinishing());
        await(() -> Pictures.shown(a.adgallery) != null
                && "上传照片成功".equals(ShadowToast.getTextOfLatestToast()));
        // The toolbar gets this translucent background once the cover is shown.
        assertEquals(0x44000000, ((ColorDrawable) a.toolbar.getBackground()).getColor());
        assertTrue(profile(2, 2).backPicture.endsWith("cover_2.png"));
    }

    @Test
    public void coverPickedBeforeTheProfileLoadsIsShownAndStored() {
        loginAs(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkSingerPeopleMessageActivity.class)
                .putExtra("type", "my").putExtra("id", 99); // no such account: the profile load fails
        WorkSingerPeopleMessageActivity a = Robolectric.buildActivity(WorkSingerPeopleMessageActivity.class, intent).setup().get();
        a.adgallery.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.talkbtn_photo).performClick();
        WorkBacActivity bac = Robolectric.buildActivity(WorkBacActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Item 2 is expected as cover_3.png; the upload is stored for account 2, the logged-in
        // user, not for the intent's id 99.
        bac.pictureGrid.performItemClick(bac.pictureGrid.getAdapter().getView(2, null, bac.pictureGrid), 2, 2);
        await(() -> Pictures.shown(a.adgallery) != null
                && "上传照片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(profile(2, 2).backPicture.endsWith("cover_3.png"));
    }

    @Test
    public void event3355443Reloads() {
        WorkSingerPeopleMessageActivity a = open("other", 3);
        Map<String, Object> params = new HashMap<>();
        params.put("mId", 3);
        params.put("autograph", "五年普工经验");
        boolean[] saved = new boolean[1];
        // Changes account 3's autograph behind the screen's back; only the event below makes the
        // screen read it again.
        OkHttpUtilsPost.postByAction("account/updateWorkCircleData.app", params, new HttpCallBackPost() {
            @Override
            public void onSuccess(BaseResponseData info, String json) {
                saved[0] = true;
            }
        });
        await(() -> saved[0]);
        // Code 3355443 on the default EventBus makes the open screen reload its profile.
        EventBus.getDefault().post(new EventMessage<>(3355443, null));
        await(() -> "五年普工经验".equals(text(a.work_left_people_qianming_tv)));
        params.put("autograph", "三年普工经验");
        // Puts the autograph back without waiting, so this write may still be in flight when the
        // test ends.
        OkHttpUtilsPost.postByAction("account/updateWorkCircleData.app", params, new HttpCallBackPost());
    }

    private static void png(OutputStream out, int colour) throws Exception {
        // Draws an 8x8 picture of one colour; the given stream is closed here, so callers hand it
        // over.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (OutputStream o = out) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /**
     * Tapping the avatar opens the picture chooser only on one's own profile; getLatestPopupWindow
     * is null while no popup has been shown in the test.
     */
    private static PopupWindow pickPopup(WorkSingerPeopleMessageActivity a) {
        a.workLeftPeopleHeadTv.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a picture of that colour from the album, as its chooser would hand it back. */
    private static void pickFromAlbum(WorkSingerPeopleMessageActivity a, int colour) throws Exception {
        pickPopup(a).getContentView().findViewById(R.id.ph2_pop_tv_fromalbum).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        png(new FileOutputStream(picked), colour);
        // Returns the picked file as the album chooser's result, the way the screen expects it
        // back.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    /** The stand-in stores a new avatar for account 2 and the avatar view shows the uploaded picture's colour. */
    private static void awaitAvatarSaved(WorkSingerPeopleMessageActivity a, String before, int colour) {
        await(() -> "上传照片成功".equals(ShadowToast.getTextOfLatestToast()));
        String picture = profile(2, 2).picture;
        // The stored picture must be new and under the backend's file host.
        assertTrue(picture, !picture.equals(before) && picture.startsWith("https://www.files.example:8443/"));
        await(() -> {
            Bitmap shown = Pictures.shown(a.workLeftPeopleHeadTv);
            // Compares the centre pixel with the colour that was uploaded, so an older picture
            // still on the view does not pass.
            return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == colour;
        });
        // Clears toasts so the next wait for the same success text needs a new toast.
        ShadowToast.reset();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, as the start command draws them
    public void cameraAndAlbumUploadTheAvatar() throws Exception {
        loginAs(2);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granting these lets both choices start the camera or album instead of asking for
        // permissions.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reports external storage as mounted for the camera path set below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each Robolectric test has its own storage folder; AppConfig took an earlier test's at class load.
        AppConfig.cameraDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/apisflorea/camera/";
        WorkSingerPeopleMessageActivity a = open("my", 2);

        pickPopup(a).getContentView().findViewById(R.id.ph2_pop_tv_takephoto).performClick();
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(a.getContentResolver().openOutputStream(output), 0xFF2E7D32); // the camera writes through the app's FileProvider
        // Read after the photo is written but before the result is delivered, so only this upload
        // can change it.
        String before = profile(2, 2).picture;
        // No data intent: the picture is the file at EXTRA_OUTPUT.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        awaitAvatarSaved(a, before, 0xFF2E7D32);

        before = profile(2, 2).picture;
        pickFromAlbum(a, 0xFF1565C0);
        awaitAvatarSaved(a, before, 0xFF1565C0);
    }

    @Test
    public void refusedUploadToastsAndKeepsTheAvatar() throws Exception {
        loginAs(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        WorkSingerPeopleMessageActivity a = open("my", 2);
        String before = profile(2, 2).picture;
        // Sets uploadLimit to 10 so the backend refuses the upload; data returns the old value for
        // the restore below.
        JsonElement limit = Backend.data("uploadLimit", new JsonPrimitive(10));
        try {
            pickFromAlbum(a, 0xFF1565C0);
            await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs even when the wait fails, so later tests get the old limit back.
            Backend.data("uploadLimit", limit);
        }
        // The refused upload leaves the stored avatar as it was.
        assertEquals(before, profile(2, 2).picture);
    }

    @Test
    public void refusedPermissionToasts() {
        loginAs(2);
        WorkSingerPeopleMessageActivity a = open("my", 2);
        pickPopup(a).getContentView().findViewById(R.id.ph2_pop_tv_takephoto).performClick();
        // Without granted permissions the camera choice asks for them with request code 1 and the
        // album choice with code 2; the test answers each with a denial by calling
        // onRequestPermissionsResult itself.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请去系统设置打开应用拍照权限和存储权限", ShadowToast.getTextOfLatestToast());
        pickPopup(a).getContentView().findViewById(R.id.ph2_pop_tv_fromalbum).performClick();
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请去系统设置打开应用相册权限", ShadowToast.getTextOfLatestToast());
    }
}
