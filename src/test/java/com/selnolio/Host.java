/*
 * Static helpers shared by the app tests. They provide one lazily started BackendServer reused
 * across calls, a poll loop that pumps the main looper within a real-time limit, a login through
 * the real API classes that stores the result as the app does, screen starting, and a depth-first
 * dump of visible texts. backend must run before anything reads BaseApi.BASE_URL, and logIn relies
 * on waitFor to pump the looper until its callback fills the result slot.
 */
package com.selnolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolio.api.impl.ApiLogin;
import com.selnolio.api.impl.BaseApi;
import com.selnolio.api.result.RegisterResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.observer.ObserverManager;
import com.selnolio.client.observer.bean.LoginState;
import com.selnolio.client.sharedprf.UserInfoHelper;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/** The host's part in tests: the backend stand-in on 127.0.0.1, the main looper, started screens. */
public final class Host {
    /**
     * Created once and kept for the rest of the JVM; it is only touched inside synchronized
     * backend().
     */
    private static BackendServer sBackend;

    /**
     * The one backend of this sandbox, started on first use, with BaseApi pointed at it before any
     * Api class copies the URL. Reset to its seed data on each call.
     */
    public static synchronized BackendServer backend() {
        try {
            // The server starts only on the first call; later calls reuse it and just reset it.
            if (sBackend == null) {
                sBackend = new BackendServer().start();
            }
            // Assigned on every call, not only at start, so BaseApi points at this server even if
            // BASE_URL was changed in between.
            BaseApi.BASE_URL = sBackend.url();
            sBackend.reset();
            return sBackend;
        } catch (Exception e) {
            // Start and reset failures surface as AssertionError, so callers need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            // 500 rounds with a 20 ms sleep give the 10 s limit. The condition is checked right
            // after each idle, so a condition that already holds returns after one idle without
            // sleeping.
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A condition that throws, or an interrupted sleep, fails the test as an
            // AssertionError wrapping the cause.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Logs a seed user in (password abc123) with a real ApiLogin and keeps him as LoginActivity
     * does: mobile, token, uid and identity stored, LoginState posted.
     */
    public static RegisterResult logIn(String mobile, int role) {
        // A one-slot holder the anonymous callback can write: the result data on success, the
        // message string on error, null while there is no reply. A null result or a null message
        // keeps waitFor polling until it times out.
        final Object[] out = new Object[1];
        new JsonWarpperApi<RegisterResult>(new ApiLogin(mobile, "abc123", ApiLogin.LoginType.TYPE_PWD, role)).excute(new Callback<RegisterResult>() {
            public void onUIResult(RootResult<RegisterResult> result) { out[0] = result.mData; }
            public void onUIError(int code, String msg) { out[0] = msg; }
        }, RegisterResult.class);
        waitFor(() -> out[0] != null);
        // Anything but a RegisterResult is the error message, which is thrown as the assertion
        // text.
        if (!(out[0] instanceof RegisterResult)) {
            throw new AssertionError(out[0]);
        }
        RegisterResult user = (RegisterResult) out[0];
        // Storage happens before ObserverManager.notify, so observers that read UserInfoHelper
        // already find the new user.
        UserInfoHelper.saveMobile(user.mMobile);
        UserInfoHelper.saveToken(user.mToken);
        UserInfoHelper.saveUid(user.mUserId);
        UserInfoHelper.saveUserType(user.mIdentity);
        LoginState state = new LoginState();
        state.mLogin = true;
        state.mIdentity = user.mIdentity;
        ObserverManager.notify(state);
        // Runs whatever the notification queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** Starts a screen as Android does for the given intent. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so the returned
        // screen is laid out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the visible TextViews (buttons and inputs included) under a view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE hides its whole
     * subtree, and empty texts are skipped. Each text ends with a newline, so contains() checks on
     * the result can match whole strings.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
