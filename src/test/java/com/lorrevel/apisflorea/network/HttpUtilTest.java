/*
 * Exercises HttpUtil's post, post2, postByAction, download and upload calls, against a
 * MockWebServer or against the backend that Backend.ensureStarted brings up. Each HttpCallBack
 * call is recorded as a string in calls, and each percentage is recorded in progress. The
 * callbacks arrive asynchronously, so awaitResult polls until a start and a result exist and then
 * returns the result. Tests that make several calls clear calls in between, so the next wait sees
 * a fresh "start". The server starts only when url() is first used, and tearDown shuts it down
 * after each test.
 */
package com.lorrevel.apisflorea.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.lorrevel.apisflorea.activity.activity.my.LoginActivity;
import com.lorrevel.apisflorea.activity.activity.my.MyAboutDetasilsActivity;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.model.UserLogins;

import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.config.AppConfig;
import com.lorrevel.apisflorea.util.CryptoUtils;
import com.lorrevel.apisflorea.util.security.DataDirection;
import com.lorrevel.apisflorea.util.security.MessageCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Each HttpUtil call against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Gives each test a fresh directory, removed afterwards, that holds the download targets and
     * the upload source files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit makes a new instance per test, so each test gets its own server and its own queue of
     * responses, which are served in enqueue order.
     */
    private final MockWebServer server = new MockWebServer();
    /** callbacks in order: "start", "ok:<score>:<data>", "fail:<msg>", "done:<flag>:<text>", "err:<flag>:<text>" */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The lists are synchronized because callbacks may append to them from another thread while
     * the test thread reads them.
     */
    private final List<Integer> progress = Collections.synchronizedList(new ArrayList<Integer>());

    /**
     * This is the bean class passed to HttpUtil, and the callback prints score only when HttpUtil
     * hands back an instance of it.
     */
    public static class Score extends BaseResponseData {
        public int score;
    }

    private final HttpCallBack cb = new HttpCallBack() {
        public void onStart() { calls.add("start"); }
        public void onSuccess(BaseResponseData bean, String data) {
            // The bean prints as its score, "bean" for another type, or "-" for null. For example,
            // post2's login yields "ok:0:{…", a Score whose score is 0, while post yields
            // "ok:bean:{…".
            calls.add("ok:" + (bean instanceof Score ? ((Score) bean).score : bean == null ? "-" : "bean") + ":" + data);
        }
        public void onFail(String msg) { calls.add("fail:" + msg); }
        public void onFileTransmitSuccess(String flag, String text) { calls.add("done:" + flag + ":" + text); }
        public void onFileTransmitFail(String flag, String text) { calls.add("err:" + flag + ":" + text); }
        // Every test passes "f" as the transfer flag, so a wrong flag fails inside the callback.
        public void onProgress(String flag, int percent) { assertEquals("f", flag); progress.add(percent); }
    };

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Waits up to 500 rounds of 10 ms, about five seconds, for at least two entries. If nothing
     * arrived, get(0) throws. If only "start" arrived, "start" is returned and the caller's
     * assertion fails.
     */
    private String awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < 2; i++) {
            Thread.sleep(10);
            // Runs callbacks that were posted to Robolectric's main looper, which would otherwise
            // stay queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("start", calls.get(0));
        return calls.get(calls.size() - 1);
    }

    private String url(String path) throws Exception {
        if (server.getPort() < 0) server.start();
        return server.url(path).toString();
    }

    /**
     * The second Parameter argument is the isKey, as the "unknown isKey 2" test shows. The first
     * two calls must succeed and the third, with a wrong password, must fail with the backend's
     * errMsg.
     */
    @Test
    public void post2AgainstTheStandInPlainEncryptedAndRefused() throws Exception {
        com.lorrevel.apisflorea.Backend.ensureStarted();
        String login = AppConfig.serverAddress + "account/passwdLogin.app";
        // The passwd field carries CryptoUtils ciphertext of a timestamp and password string,
        // while the refused call sends a bare "x".
        String passwd = CryptoUtils.getInstance().encrypt("timestamp=1111111111&passwd=abc12345");
        HttpUtil.post2(login, new Parameter("json", "0", "000", "{}", "{\"phone\":\"13800138002\",\"passwd\":\"" + passwd + "\"}"), Score.class, cb);
        String result = awaitResult();
        assertTrue(result, result.startsWith("ok:0:{") && result.contains("\"phone\":\"13800138002\""));
        calls.clear();
        HttpUtil.post2(AppConfig.serverAddress + "jobInfoAppCtr/queryIsHotJobInfo.app",
                new Parameter("json", "1", "001", "{}", "{\"pageNo\":1,\"pageSize\":2}"), Score.class, cb);
        result = awaitResult();
        // substring(5) drops "ok:0:", leaving the data JSON, whose list must hold exactly the two
        // entries that pageSize asks for.
        assertEquals(result, 2, new org.json.JSONObject(result.substring(5)).getJSONArray("list").length());
        calls.clear();
        HttpUtil.post2(login, new Parameter("json", "1", "001", "{}", "{\"phone\":\"13800138002\",\"passwd\":\"x\"}"), Score.class, cb);
        assertEquals("fail:密码错误", awaitResult());
    }

    /**
     * The first envelope has success true, so reModel's JSON reaches onSuccess as data. The second
     * has success false, so its errMsg reaches onFail.
     */
    @Test
    public void postReadsEnvelopeAndReportsErrMsg() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"rec\":\"SUC\",\"reModel\":{\"score\":3}}"));
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"rec\":\"F1\",\"errMsg\":\"密码错误\"}"));
        HttpUtil.post(url("/p"), Collections.singletonMap("phone", "13812345678"), Score.class, cb);
        assertEquals("ok:bean:{\"score\":3}", awaitResult());
        // The map parameters arrive form-encoded as the request body.
        assertEquals("phone=13812345678", server.takeRequest().getBody().readUtf8());
        calls.clear();
        HttpUtil.post(url("/p"), Collections.<String, String>emptyMap(), Score.class, cb);
        assertEquals("fail:密码错误", awaitResult());
    }

    /**
     * A success envelope whose reModel is "F2002" must clear ClientApplication.mainUser and start
     * LoginActivity, with no onSuccess or onFail after "start".
     */
    @Test
    public void postReplyF2002DropsTheUserAndOpensLogin() throws Exception {
        // A set-up activity gives the screen from which the started LoginActivity can be observed.
        Activity screen = Robolectric.buildActivity(MyAboutDetasilsActivity.class).setup().get();
        ClientApplication.mainUser = new UserLogins();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"rec\":\"SUC\",\"reModel\":\"F2002\"}"));
        HttpUtil.post(url("/p"), Collections.<String, String>emptyMap(), Score.class, cb);
        // This polls for the started activity rather than using awaitResult, because only "start"
        // is ever recorded here.
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ClientApplication.mainUser);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonList("start"), calls);
    }

    @Test
    public void postByActionPostsToTheServerAddress() throws Exception {
        com.lorrevel.apisflorea.Backend.ensureStarted();
        // A relative action path is all that is passed, and the backend's reply must contain a
        // KEFU object.
        HttpUtil.postByAction("jobInfoAppCtr/getKeFuAndQQMember.app", Collections.<String, String>emptyMap(), Score.class, cb);
        String result = awaitResult();
        assertTrue(result, result.startsWith("ok:bean:{") && result.contains("\"KEFU\":{\"dic_value_label\":"));
    }

    @Test
    public void downloadFileReportsProgressAndSavesTheFile() throws Exception {
        byte[] bytes = new byte[4096];
        // A non-zero last byte makes a zero-filled file of the same length fail the comparison.
        bytes[4095] = 9;
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        File dir = new File(tmp.getRoot(), "dl");
        // The dl directory does not exist yet, so downloadFile must create it before writing
        // b.apk.
        HttpUtil.downloadFile(url("/files/a.apk"), "f", dir.getPath(), "b.apk", cb);
        assertEquals("done:f:" + new File(dir, "b.apk").getAbsolutePath(), awaitResult());
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "b.apk").toPath()));
        // There is one report per quarter of the 4096 bytes: for example, 1024 bytes read gives
        // 25.
        assertEquals(java.util.Arrays.asList(25, 50, 75, 100), progress);
    }

    @Test
    public void downloadFile2NamesFileFromUrlAndReportsFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("abc"));
        server.enqueue(new MockResponse().setResponseCode(404));
        // With a null file name, the file is named after the last URL segment, c.txt. The second
        // request gets a 404 and must end in onFileTransmitFail.
        HttpUtil.downloadFile2(url("/files/c.txt"), "f", tmp.getRoot().getPath(), null, cb);
        assertEquals("done:f:" + new File(tmp.getRoot(), "c.txt").getAbsolutePath(), awaitResult());
        assertEquals("abc", new String(Files.readAllBytes(new File(tmp.getRoot(), "c.txt").toPath())));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        calls.clear();
        HttpUtil.downloadFile2(url("/files/d.txt"), "f", tmp.getRoot().getPath(), null, cb);
        assertEquals("err:f:exception occor!", awaitResult());
    }

    /**
     * Writes 20000 zero bytes, the value the length field is expected to carry.
     */
    private File upload() throws Exception {
        File file = tmp.newFile("up.txt");
        Files.write(file.toPath(), new byte[20000]);
        return file;
    }

    @Test
    public void uploadFileSendsMultipartFieldsWithProgress() throws Exception {
        // With isKey "0", the reply body comes back as the done text unchanged.
        server.enqueue(new MockResponse().setBody("https://www.files.example:8443/app/file/up.txt"));
        // The type "2" and the file size must appear as text/plain multipart fields beside the
        // file part.
        HttpUtil.uploadFile(url("/up"), "f", new Parameter("json", "0", "000", "h", "d"), "2", upload(), cb);
        assertEquals("done:f:https://www.files.example:8443/app/file/up.txt", awaitResult());
        String body = server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("name=\"type\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n2\r\n"));
        assertTrue(body, body.contains("name=\"length\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n20000\r\n"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"up.txt\""));
        assertFalse(progress.isEmpty());
        assertTrue(progress.toString(), progress.get(progress.size() - 1) <= 100);
    }

    /**
     * NATIVE graphics mode gives real pixel encoding and decoding, so the sent image's size can be
     * measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadFileScalesAPictureDown() throws Exception {
        server.enqueue(new MockResponse().setBody("https://www.files.example:8443/app/file/p.jpg"));
        File picture = tmp.newFile("p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With type "1", a 1600x1000 picture must arrive as 800x500, which is half in each
        // dimension.
        HttpUtil.uploadFile(url("/up"), "f", new Parameter("json", "0", "000", "h", "d"), "1", picture, cb);
        assertEquals("done:f:https://www.files.example:8443/app/file/p.jpg", awaitResult());
        byte[] body = server.takeRequest().getBody().readByteArray();
        // ISO-8859-1 maps each byte to one char, so indexes in text equal byte offsets in body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        // The first blank line after "filename=" ends the file part's headers, and adding 4 skips
        // the CRLFCRLF to reach the image bytes.
        int start = text.indexOf("\r\n\r\n", text.indexOf("filename=")) + 4;
        Bitmap sent = BitmapFactory.decodeByteArray(body, start, body.length - start);
        assertEquals("800x500", sent.getWidth() + "x" + sent.getHeight());
    }

    /**
     * With isKey "1", field values go out as TO_SERVER ciphertext and the reply is decrypted with
     * the FROM_SERVER key, giving "saved". The queued 500 must then end in onFileTransmitFail.
     */
    @Test
    public void uploadFile2EncryptsAndDecryptsWhenAsked() throws Exception {
        server.enqueue(new MockResponse().setBody(MessageCrypto.encrypt("saved", DataDirection.FROM_SERVER)));
        server.enqueue(new MockResponse().setResponseCode(500));
        File file = upload();
        HttpUtil.uploadFile2(url("/up"), "f", new Parameter("json", "1", "001", "h", "d"), "2", file, cb);
        assertEquals("done:f:saved", awaitResult());
        RecordedRequest request = server.takeRequest();
        // This relies on MessageCrypto.encrypt giving the same ciphertext for the same text.
        assertTrue(request.getBody().readUtf8().contains("\r\n\r\n" + MessageCrypto.encrypt("h", DataDirection.TO_SERVER) + "\r\n"));
        assertFalse(progress.isEmpty());
        calls.clear();
        HttpUtil.uploadFile2(url("/up"), "f", new Parameter("json", "1", "001", "h", "d"), "2", file, cb);
        assertEquals("err:f:exception occor!", awaitResult());
    }

    /**
     * With isKey "2", both upload methods report a failure even though the server replies, and the
     * text begins with a space.
     */
    @Test
    public void uploadsReportAnUnknownIsKeyAsAFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("saved"));
        server.enqueue(new MockResponse().setBody("saved"));
        File file = upload();
        HttpUtil.uploadFile(url("/up"), "f", new Parameter("json", "2", "000", "h", "d"), "2", file, cb);
        assertEquals("err:f: unknown isKey 2", awaitResult());
        calls.clear();
        HttpUtil.uploadFile2(url("/up"), "f", new Parameter("json", "2", "000", "h", "d"), "2", file, cb);
        assertEquals("err:f: unknown isKey 2", awaitResult());
    }
}
