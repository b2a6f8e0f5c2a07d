/*
 * Exercises JsonWarpperApi and ApiDemand from both ends. parse wraps an IApi that answers with a
 * fixed JSONObject, so decoding into RootResult and the RootResult helpers can be checked without
 * a network. The two other tests start a JDK HttpServer on a free loopback port and point
 * BaseApi.BASE_URL at it. One records the request line; the other holds the reply until after
 * cancel. Both restore BASE_URL and stop the server in finally, because the field is static and
 * later tests read it.
 */
package com.selnolio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import com.selnolio.api.impl.ApiDemand;
import com.selnolio.api.impl.BaseApi;

import com.selnolio.api.result.LaunchResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The RootResult envelope as JsonWarpperApi parses it, and BaseApi's request building. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    /** Feeds one JSON answer to JsonWarpperApi and returns what its callback got. */
    private static Object[] parse(String json) {
        final JSONObject answer = newJson(json);
        // Both excute overloads answer at once with the same fixed object, so parsing is reached
        // whichever overload the wrapper calls.
        IApi<JSONObject> api = new IApi<JSONObject>() {
            public void excute(Context c, com.selnolio.http.task.Callback<JSONObject> cb) { cb.onResult(answer, false); }
            public void excute(Context c, com.selnolio.http.task.Callback<JSONObject> cb, boolean aes) { cb.onResult(answer, false); }
            public void cancel() { }
        };
        // Slot 0 receives a RootResult on success and slot 1 the error code, so a test can tell
        // which callback fired.
        final Object[] got = new Object[2];
        new JsonWarpperApi<LaunchResult>(api).excute(new Callback<LaunchResult>() {
            public void onUIResult(RootResult<LaunchResult> result) { got[0] = result; }
            public void onUIError(int code, String error) { got[1] = code; }
        }, LaunchResult.class);
        // Idling the main looper runs callbacks posted to it, so got is filled before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    private static JSONObject newJson(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            // A malformed JSON literal fails the test as an AssertionError rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void envelope() {
        RootResult<LaunchResult> ok = cast(parse("{\"code\":\"200\",\"msg\":\"\",\"data\":{\"imgUrl\":\"http://x/a.png\"}}")[0]);
        assertTrue(RootResult.isCommunicationOk(ok));
        assertEquals("http://x/a.png", ok.mData.mImgUrl);

        // Code 200 with no data still counts as a successful request, but isCommunicationOk is
        // false. The only difference from the first case is the absent data, which leaves mData
        // null.
        RootResult<LaunchResult> empty = cast(parse("{\"code\":\"200\",\"msg\":\"\"}")[0]);
        assertTrue(RootResult.isRequestSuccess(empty));
        assertNull(empty.mData);
        assertFalse(RootResult.isCommunicationOk(empty));

        // With code 500, the msg "no" makes isHaveErrMsg true, yet getErrorCode returns "-1"
        // rather than the code that was sent.
        RootResult<LaunchResult> refused = cast(parse("{\"code\":\"500\",\"msg\":\"no\",\"data\":{}}")[0]);
        assertFalse(RootResult.isRequestSuccess(refused));
        assertTrue(RootResult.isHaveErrMsg(refused));
        assertEquals("-1", RootResult.getErrorCode(refused));

        // An array where the data object is expected ends in onUIError with code -1, and slot 0
        // stays empty.
        assertEquals(-1, parse("{\"code\":\"200\",\"data\":[1,2]}")[1]);
        // isRequestSuccess accepts null and returns false.
        assertFalse(RootResult.isRequestSuccess(null));
    }

    @SuppressWarnings("unchecked")
    private static <T> RootResult<T> cast(Object o) {
        return (RootResult<T>) o;
    }

    @Test
    public void getDropsEmptyParamsAndBuildsQuery() throws Exception {
        final AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Stores the raw path and raw query of the request, so the assert compares them as
            // they were sent.
            query.set(ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery());
            byte[] body = "{\"code\":\"200\",\"data\":{}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        String old = BaseApi.BASE_URL;
        // The trailing slash matters: the asserted path /api/v2/urs/detail begins right after it.
        BaseApi.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            final Object[] got = new Object[1];
            new JsonWarpperApi<LaunchResult>(new ApiDemand(7, "")).excute(new Callback<LaunchResult>() {
                public void onUIResult(RootResult<LaunchResult> result) { got[0] = result; }
                public void onUIError(int code, String error) { got[0] = error; }
            }, LaunchResult.class);
            // The reply arrives asynchronously and is posted back to the main looper. The loop
            // therefore sleeps 50 ms and idles, up to 100 times (about 5 s), until a callback
            // fills got.
            for (int i = 0; i < 100 && got[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(RootResult.isCommunicationOk(cast(got[0])));
            // ApiDemand(7, "") yields only ursId=7, because the empty second argument adds no
            // parameter to the query.
            assertEquals("/api/v2/urs/detail?ursId=7", query.get());
        } finally {
            BaseApi.BASE_URL = old;
            server.stop(0);
        }
    }

    /** A request cancelled while the server works on it, as ApiManager cancels a closed screen's, calls nothing back. */
    @Test
    public void cancelledRequestCallsNothingBack() throws Exception {
        // asked opens once the server holds the request; answer keeps the server from replying
        // until the test has cancelled.
        final CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            asked.countDown();
            try {
                // Waits up to 5 s for the test to cancel; if writing the reply then fails, the
                // catch closes the exchange.
                answer.await(5, TimeUnit.SECONDS);
                byte[] body = "{\"code\":\"200\",\"data\":{}}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(body); }
            } catch (Exception gone) {
                ex.close();
            }
        });
        server.start();
        String old = BaseApi.BASE_URL;
        BaseApi.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            final Object[] got = new Object[1];
            ApiDemand api = new ApiDemand(7, "");
            api.excute(RuntimeEnvironment.getApplication(), new com.selnolio.http.task.Callback<JSONObject>() {
                public void onError(int code, String error) { got[0] = error; }
                public void onResult(JSONObject result) { got[0] = result; }
            });
            assertTrue(asked.await(5, TimeUnit.SECONDS));
            // cancel falls between the request reaching the server and its reply, which is the
            // window this test covers.
            api.cancel();
            answer.countDown();
            // Gives the reply about 1 s (20 × 50 ms) to arrive, and any posted callback a chance
            // to run, before checking that none did.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(got[0]);
        } finally {
            BaseApi.BASE_URL = old;
            server.stop(0);
        }
    }
}
