/*
 * Drives LoginActivity under Robolectric against the backend that Backend.ensureStarted runs. Each
 * test builds the screen, fills the phone and password fields and taps login, then lets
 * Backend.await pump the main looper until a toast, a started activity or a new popup shows the
 * reply. awaitPopup and tapOpen step through the reward popups that follow a login, and
 * RegisterPersonActivityTest reuses them. sentPasswd reads the request the backend wrote to
 * target/backend.log and decrypts its password with CryptoUtils, and assertFreshTimestamp checks
 * what that plain text holds.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.lorrevel.apisflorea.Backend.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrevel.apisflorea.Backend;
import com.lorrevel.apisflorea.activity.MainActivity;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.model.cache.UserCache;
import com.lorrevel.apisflorea.util.CryptoUtils;

import java.nio.file.Files;
import java.nio.file.Paths;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    // accounts of the stand-in's data file (stubs/backend-data.json)
    static final String PASSWORD = "abc12345";
    /**
     * The tests expect these accounts to differ in verification and packets:
     * VERIFIED_WITH_REGIST_RP holds one registration packet, UNVERIFIED has attestation 0, and
     * VERIFIED_WITH_PACKETS holds at least three packets.
     */
    static final String VERIFIED_WITH_REGIST_RP = "13800138001";
    static final String UNVERIFIED = "13800138002";
    static final String VERIFIED_WITH_PACKETS = "13800138003";

    @Before
    public void setUp() {
        // ensureStarted returns at once when port 8443 already answers, so only the first test in
        // the JVM waits for the server to start.
        Backend.ensureStarted();
        // mainUser is static, so clearing it keeps a user logged in by an earlier test from
        // steering this test's screen.
        ClientApplication.mainUser = null;
    }

    /**
     * Accepts only a showing popup that is not previous, so passing the popup already on screen
     * waits for the next one; with null, any showing popup will do.
     */
    static PopupWindow awaitPopup(PopupWindow previous) {
        await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p != previous && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the popup's open button (shown once its picture has loaded or failed) and taps it. */
    static void tapOpen(PopupWindow popup) {
        // The button is looked up once and captured by the lambda, so the wait polls that one view
        // until it becomes visible.
        View ok = popup.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_ok_iv);
        await(() -> ok.getVisibility() == View.VISIBLE);
        ok.performClick();
    }

    /**
     * setup() runs create, start and resume, so the view fields are bound before text is set; the
     * click sends the request and the caller must await its reply.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.username.setText(phone);
        a.password.setText(password);
        a.idLoginLoginTv.performClick();
        return a;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda keeps the one it polled
     * in this one-element array instead of asking again.
     */
    private static Intent awaitStarted(LoginActivity a) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void emptyFieldsToastAndNothingIsSent() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No request is needed for these checks, so the toast is read right after the click
        // without waiting.
        a.idLoginLoginTv.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        a.username.setText(UNVERIFIED);
        // A password of spaces is expected to count as missing, as the toast below shows.
        a.password.setText("   ");
        a.idLoginLoginTv.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither click started an activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login(UNVERIFIED, "wrong-pass");
        // Waits for any toast; its text is expected to be the message the server sent with the
        // refusal.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves nothing cached.
        assertEquals(null, UserCache.getJson());
    }

    @Test
    public void unverifiedUserGoesToProfileCompletionWithTheReply() throws Exception {
        LoginActivity a = login(UNVERIFIED, PASSWORD);
        Intent next = awaitStarted(a);
        // The decrypted passwd begins with a timestamp field; see assertFreshTimestamp.
        assertFreshTimestamp(sentPasswd(UNVERIFIED));
        assertEquals(MyPerfectMessageActivity.class.getName(), next.getComponent().getClassName());
        String json = next.getStringExtra("json");
        // The reply is passed as the failure message so a mismatch prints it.
        assertTrue(json, json.contains("\"attestation\":0"));
        assertEquals(json, UserCache.getJson());
        assertEquals(UNVERIFIED, ClientApplication.mainUser.phone);
        assertTrue(a.isFinishing());
    }

    /** The last login request's passwd for phone, as the stand-in logged it, decrypted. */
    static String sentPasswd(String phone) throws Exception {
        // Stays null when no line matches; the loop keeps the last matching line, so the most
        // recent login for that phone wins.
        String passwd = null;
        for (String line : Files.readAllLines(Paths.get("target", "backend.log"))) {
            if (line.contains("phone=" + phone) && line.contains("passwd=")) {
                // Keeps the text after passwd= up to the next comma or closing brace; for a line
                // ending "phone=1, passwd=AbC}" the result is "AbC".
                passwd = line.replaceAll(".*passwd=([^,}]*).*", "$1");
            }
        }
        return CryptoUtils.getInstance().decrypt(passwd);
    }

    /** The timestamp sent with the password is the time of the login, in seconds. */
    static void assertFreshTimestamp(String sent) {
        // Takes the digits between "timestamp=" and the first '&'; "timestamp=1234&x" gives 1234.
        long seconds = Long.parseLong(sent.substring("timestamp=".length(), sent.indexOf('&')));
        // Allows 300 seconds of drift either way between the sent seconds and the test's clock.
        assertTrue(sent, Math.abs(System.currentTimeMillis() / 1000 - seconds) < 300);
    }

    @Test
    public void registrationPacketClosedLeavesThenClaimedOpensTheWallet() {
        LoginActivity closed = login(VERIFIED_WITH_REGIST_RP, PASSWORD);
        // Closing without claiming ends the screen and leaves the packet unclaimed, so the second
        // login below is shown it again.
        awaitPopup(null).getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_finish_iv).performClick();
        assertTrue(closed.isFinishing());
        LoginActivity a = login(VERIFIED_WITH_REGIST_RP, PASSWORD);
        PopupWindow before = awaitPopup(null);
        TextView money = (TextView) before.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_money_tv);
        // The amount stays hidden until the packet is claimed.
        assertEquals(View.GONE, money.getVisibility());
        // Opening claims the packet; a second popup then shows the amount, and opening that one
        // goes to the wallet.
        tapOpen(before);
        PopupWindow after = awaitPopup(before);
        tapOpen(after);
        TextView shown = (TextView) after.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_money_tv);
        assertEquals("恭喜您获得了8.88元", shown.getText().toString());
        // Read without waiting: the wallet is expected to start within the last tap itself.
        Intent wallet = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("main", wallet.getStringExtra("type"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void packetListIsSteppedThroughAndTheScreenClosesAfterTheLast() {
        LoginActivity a = login(VERIFIED_WITH_PACKETS, PASSWORD);
        PopupWindow first = awaitPopup(null);
        // Closing the first packet without claiming it shows the second.
        first.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_finish_iv).performClick();
        PopupWindow second = awaitPopup(first);
        tapOpen(second);
        PopupWindow after = awaitPopup(second);
        // Waited for directly rather than through tapOpen, so the result popup is not tapped.
        View ok = after.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_ok_iv);
        await(() -> ok.getVisibility() == View.VISIBLE);
        TextView money = (TextView) after.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_money_tv);
        assertEquals("恭喜您获得了2.5元", money.getText().toString()); // the second packet's
        // Closing after a claim shows the next packet, the third, not the one after it.
        after.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_finish_iv).performClick();
        PopupWindow third = awaitPopup(after);
        // The screen stays open while packets remain; closing the last one ends it.
        assertFalse(a.isFinishing());
        third.getContentView().findViewById(com.lorrevel.apisflorea.R.id.id_pop_regist_finish_iv).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cachedUserIsForwardedAtStart() {
        // A cached user with attestation 1 makes the screen forward to MainActivity during setup,
        // with no server call, so nothing is awaited.
        UserCache.save("1", "t", 1, "{\"mId\":\"1\",\"attestation\":1}");
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void registerAndForgotPasswordLinks() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each link starts its screen within the click, and each getNextStartedActivity call
        // consumes the one just started.
        a.idLoginRegisterTv.performClick();
        assertEquals(RegisterPersonActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.idLoginNoPswTv.performClick();
        assertEquals(NoPswActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
