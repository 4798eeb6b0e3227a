/*
 * Drives RegisterPersonActivity against the backend Backend.ensureStarted runs, with a fresh
 * screen per test from setUp. The captcha is answered from the private fields in which the screen
 * keeps the question it decoded, read by reflection once the image is drawn; SMS codes are fetched
 * with BackendServer.lastSmsCode. Tests that send anything use newPhone, so each request names a
 * number the backend has not seen. After sign-up, the reward popups are stepped through with
 * awaitPopup and tapOpen from LoginActivityTest.
 */
package com.lorrevel.apisflorea.activity.activity.my;

import static com.lorrevel.apisflorea.Backend.await;
import static com.lorrevel.apisflorea.activity.activity.my.LoginActivityTest.awaitPopup;
import static com.lorrevel.apisflorea.activity.activity.my.LoginActivityTest.tapOpen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrevel.apisflorea.R;
import backend.BackendServer;
import com.lorrevel.apisflorea.Backend;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.model.cache.UserCache;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The registration screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPersonActivityTest {

    /**
     * Seeded from the clock so that runs reusing a backend already serving from an earlier run
     * start at different numbers; each newPhone call takes the next value.
     */
    private static int nextPhone = (int) (System.nanoTime() % 1000000);

    private RegisterPersonActivity a;

    @Before
    public void setUp() {
        Backend.ensureStarted();
        ClientApplication.mainUser = null;
        a = Robolectric.buildActivity(RegisterPersonActivity.class).setup().get();
    }

    private static String newPhone() {
        // Pads to eight digits after 139, so 4321 gives "13900004321".
        return String.format("139%08d", nextPhone++);
    }

    /**
     * Reads a private String field by its name; renaming the field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private String part(String name) throws Exception {
        Field f = RegisterPersonActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(a);
    }

    /** The captcha's question as the screen decoded it, drawn into its image. */
    private int captchaAnswer() throws Exception {
        // The parts are read only after the image holds a BitmapDrawable, that is, after the
        // screen has decoded and drawn the captcha.
        await(() -> a.image.getDrawable() instanceof BitmapDrawable);
        int x = Integer.parseInt(part("captchaPart1")), y = Integer.parseInt(part("captchaPart3"));
        // Any operator other than "+" is treated as minus: parts "7", "-", "3" give 4.
        return "+".equals(part("captchaPart2")) ? x + y : x - y;
    }

    /** Types the phone and the captcha answer and taps "get code". */
    private void askCode(String phone, String answer) {
        a.idRegisterUsernameEt.setText(phone);
        a.id_register_image_code_et.setText(answer);
        // This view is the "get code" button and later shows the countdown.
        a.idRegisterCodeEt.performClick();
    }

    @Test
    public void captchaIsDrawnAndTheRightAnswerGetsAnSmsCodeWithCountdown() throws Exception {
        String phone = newPhone();
        askCode(phone, String.valueOf(captchaAnswer()));
        // The label switches to a countdown ending in the seconds unit once the code request has
        // succeeded.
        await(() -> a.idRegisterCodeEt.getText().toString().endsWith("秒"));
        assertTrue(BackendServer.lastSmsCode(phone).matches("\\d{6}"));
        assertTrue(a.idRegisterCodeEt.getText().toString(), a.idRegisterCodeEt.getText().toString().matches("\\d+秒"));
    }

    @Test
    public void wrongCaptchaAnswerIsRefused() throws Exception {
        String phone = newPhone();
        // One more than the right answer is always wrong.
        askCode(phone, String.valueOf(captchaAnswer() + 1));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        // No SMS was sent, and the button keeps its first label.
        assertEquals(null, BackendServer.lastSmsCode(phone));
        assertEquals("获取验证码", a.idRegisterCodeEt.getText().toString());
    }

    @Test
    public void validationChainStopsAtTheFirstFailingCheck() {
        // Each row is phone, SMS code, password and expected toast; each row fills the field the
        // row before was refused for, so the run shows the checks come in this order and stop at
        // the first failure, including the 6-digit code and 6-15 character password lengths.
        String[][] steps = {
                {"", "", "", "请输入手机号"},
                {"13900000000", "", "", "请输入验证码"},
                {"13900000000", "12345", "", "请输入6位数字验证码"},
                {"13900000000", "123456", "", "请输入登录密码"},
                {"13900000000", "123456", "12345", "请输入6-15位登录密码"},
        };
        // The checks run before any request, so the toast is read without waiting.
        for (String[] s : steps) {
            a.idRegisterUsernameEt.setText(s[0]);
            a.idRegisterVerifyCodeEt.setText(s[1]);
            a.idRegisterPwdEt.setText(s[2]);
            a.idRegisterTv.performClick();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void fullRegistrationWithAreaAndIndustryLogsIn() throws Exception {
        String phone = newPhone();
        askCode(phone, String.valueOf(captchaAnswer()));
        await(() -> a.idRegisterCodeEt.getText().toString().endsWith("秒"));
        a.idRegisterVerifyCodeEt.setText(BackendServer.lastSmsCode(phone));
        a.idRegisterPwdEt.setText("abc12345");

        a.idMyAreaRl.performClick();
        PopupWindow wheel = awaitPopup(null);
        // Confirming without turning the wheel takes its default, a three-part space-separated
        // area.
        wheel.getContentView().findViewById(R.id.wheel_confirm_tv).performClick();
        assertEquals(3, a.idMyAreaTv.getText().toString().split(" ").length);

        a.idMyIndustryRl.performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        ChooseIndustyActivity industries = Robolectric.buildActivity(ChooseIndustyActivity.class, pick).setup().get();
        ListView list = (ListView) industries.findViewById(R.id.id_industy_lv);
        // The test delivers no activity result, yet item 1 of login_industries is expected on the
        // registration screen and the picker is expected to close.
        shadowOf(list).performItemClick(1);
        assertEquals(industries.getResources().getStringArray(R.array.login_industries)[1], a.idMyIndustryTv.getText().toString());
        assertTrue(industries.isFinishing());

        a.idRegisterTv.performClick();
        // Registration ends in a login, which sets mainUser once its reply arrives.
        await(() -> ClientApplication.mainUser != null);
        assertEquals(phone, ClientApplication.mainUser.phone);
        // That login sends the same encrypted, timestamped password as LoginActivity.
        LoginActivityTest.assertFreshTimestamp(LoginActivityTest.sentPasswd(phone));
        assertEquals(1, UserCache.getUserAtt());
        // the stand-in verifies an account once it knows its industry and area
        assertTrue(UserCache.getJson(), UserCache.getJson().contains("\"attestation\":1"));
        // a new account holds its registration packet: the reward popup, the claim, the wallet
        PopupWindow before = awaitPopup(wheel);
        tapOpen(before);
        PopupWindow after = awaitPopup(before);
        tapOpen(after);
        TextView money = (TextView) after.getContentView().findViewById(R.id.id_pop_regist_money_tv);
        assertEquals("恭喜您获得了8.88元", money.getText().toString());
        assertEquals(MyWalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordEyeSwitchesTheInputType() {
        // The field starts masked; each tap of the eye toggles between this and plain text.
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, a.idRegisterPwdEt.getInputType());
        a.id_register_pwd_eye_bt.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, a.idRegisterPwdEt.getInputType());
        a.id_register_pwd_eye_bt.performClick();
        assertEquals(masked, a.idRegisterPwdEt.getInputType());
    }

    @Test
    public void agreementOpensWithItsTitle() {
        // The agreement screen gets its title as an extra and loads AppConfig.agreementAddress.
        a.idLoginNoPswTv.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("用户协议", web.getStringExtra("webTitle"));
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, web).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.base_title_tv)).getText().toString());
        assertEquals(AppConfig.agreementAddress, shadowOf((android.webkit.WebView) page.findViewById(R.id.id_web_view)).getLastLoadedUrl());
    }
}
