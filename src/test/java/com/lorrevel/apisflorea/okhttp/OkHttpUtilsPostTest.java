/*
 * Tests OkHttpUtilsPost.postByAction against a MockWebServer by pointing the global
 * AppConfig.serverAddress at the server's /bee-app/ path and restoring it after each test. The
 * post helper records callbacks, asserting that onSuccess and onFail run on the main looper, and
 * it polls the looper until a result arrives. One test covers a success envelope, a failure
 * envelope and a server that no longer answers.
 */
package com.lorrevel.apisflorea.okhttp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsPostTest {
    private final MockWebServer server = new MockWebServer();
    private String saved;

    @Before
    public void setUp() throws Exception {
        server.start();
        // serverAddress is static state that other tests read, so the original value is kept and
        // put back in tearDown.
        saved = AppConfig.serverAddress;
        AppConfig.serverAddress = server.url("/bee-app/").toString();
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.serverAddress = saved;
        server.shutdown();
    }

    /** posts and returns the callbacks as "start", "ok:<data>" or "fail:<code>/<msg>" */
    private List<String> post(String action, Map<String, Object> params) throws Exception {
        // This returns after two callbacks or about five seconds, whichever comes first, so a
        // missing result shows up as a short list.
        final List<String> calls = new ArrayList<>();
        OkHttpUtilsPost.postByAction(action, params, new HttpCallBackPost() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onSuccess(BaseResponseData responseInfo, String data) {
                assertNotNull(responseInfo);
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                calls.add("ok:" + data);
            }

            @Override
            public void onFail(String code, String msg) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                calls.add("fail:" + code + "/" + msg);
            }
        });
        for (int i = 0; i < 500 && calls.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    @Test
    public void envelopeSuccessFailureAndNoAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"rec\":\"SUC\",\"errMsg\":null,\"reModel\":{\"score\":12}}"));
        server.enqueue(new MockResponse().setBody(
                "{\"success\":false,\"rec\":\"F1001\",\"errMsg\":\"今日已签到\",\"reModel\":null}"));
        Map<String, Object> params = new HashMap<>();
        params.put("mId", 5);

        // An Integer parameter of 5 must be form-encoded as mId=5, and the action must be appended
        // to the /bee-app/ base path.
        assertEquals(List.of("start", "ok:{\"score\":12}"), post("account/getScoreBalance.app", params));
        RecordedRequest request = server.takeRequest();
        assertEquals("/bee-app/account/getScoreBalance.app", request.getPath());
        assertEquals("mId=5", request.getBody().readUtf8());

        // A null parameter map is accepted. onFail's first argument receives errMsg and its second
        // the rec code, as the expected "msg/F1001" order shows.
        assertEquals(List.of("start", "fail:今日已签到/F1001"), post("account/getSigned.app", null));

        // With the server shut down, the request fails, and the message is a fixed prefix followed
        // by text that varies with the failure.
        server.shutdown();
        List<String> calls = post("account/getSigned.app", null);
        assertTrue(calls.toString(), calls.get(1).startsWith("fail:服务器访问失败/"));
    }
}
