/*
 * Drives account flows end to end through the app's own screens: role choice, SMS and password
 * login, registration, password change and logout. Each screen is reached by clicking, then taking
 * the intent the previous activity recorded and starting it with Host.start, so intent extras
 * reach the new screen as they would at runtime. BackendServer supplies the codes and captcha text
 * that were sent, and call() talks to the backend directly to check what the server now accepts.
 * Login state persists through UserInfoHelper, and the assertions read it there and on the Mine
 * tab.
 */
package com.selnolio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.UnicornSdk;
import com.selnolio.AppLauncher;
import com.selnolio.Host;
import com.selnolio.api.impl.ApiLogin;
import com.selnolio.api.impl.BaseJSONApi;
import com.selnolio.api.result.RegisterResult;
import com.selnolio.api.result.RootResult;
import com.selnolio.api.util.Callback;
import com.selnolio.api.util.JsonWarpperApi;
import com.selnolio.client.fragment.DiscoveryFragment;
import com.selnolio.client.sharedprf.UserInfoHelper;
import com.selnolio.client.ui.LoginActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.ui.ModifiPwdActivity;
import com.selnolio.client.ui.ProtocolActivity;
import com.selnolio.client.ui.RegisterActivity;
import com.selnolio.client.ui.SelectUserTypeActivity;
import com.selnolio.client.widget.dialog.VerificationCodeDialog;
import com.selnolio.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stub.backend.BackendServer;

/** Account jobs, run from Mine as a user does. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Idling the main looper after the click runs the handlers it posted, so assertions see the
     * result.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text with no idling; a following click() does the idling.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the screen that {@code from} opened last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Each call pops one recorded start, so successive next() calls on the same activity see
        // successive screens.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Host.start runs the named screen with this very intent, so its extras, such as "type",
        // reach it.
        return Host.start(screen, intent);
    }

    static MainActivity mine() {
        // Launches the app and switches to the Mine tab, the starting point for the account jobs.
        MainActivity main = AppLauncher.launch();
        click(main, R.id.tab_rb_4);
        return main;
    }

    /** One Api call against the stand-in; its result. */
    @SuppressWarnings("unchecked")
    static <T> RootResult<T> call(BaseJSONApi api, Class<T> type) {
        // Holds either the RootResult or the error string, whichever callback fires; a non-null
        // value ends the wait below.
        AtomicReference<Object> got = new AtomicReference<>();
        new JsonWarpperApi<T>(api).excute(new Callback<T>() {
            public void onUIResult(RootResult<T> r) { got.set(r); }
            public void onUIError(int code, String error) { got.set(error); }
        }, type);
        // Blocks the test until the asynchronous request has answered.
        Host.waitFor(() -> got.get() != null);
        return (RootResult<T>) got.get();
    }

    /** Avatar -> find house -> login as renter; login -> register -> rent out -> register as owner. */
    @Test
    public void pickRole() {
        MainActivity main = mine();
        click(main, R.id.image_header);
        SelectUserTypeActivity select = next(main, SelectUserTypeActivity.class);
        click(select, R.id.linear_find_house);
        LoginActivity login = next(select, LoginActivity.class);
        // The find-house path passes type 1 to login, and the rent-out path at the end passes type
        // 2.
        assertEquals(1, login.getIntent().getIntExtra("type", 0));
        // Choosing a role closes the selection screen.
        assertTrue(select.isFinishing());
        click(login, R.id.text_protocol);
        assertEquals(1, next(login, ProtocolActivity.class).getIntent().getIntExtra("type", 0));
        click(login, R.id.text_register);
        select = next(login, SelectUserTypeActivity.class);
        click(select, R.id.linear_rent_house);
        // Registration is only checked from its intent; the screen is not started.
        Intent register = shadowOf(select).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(2, register.getIntExtra("type", 0));
    }

    /** SMS login as owner with the countdown and, on the third request, the image captcha. */
    @Test
    public void smsLogin() {
        BackendServer backend = Host.backend();
        MainActivity main = mine();
        click(main, R.id.image_header);
        SelectUserTypeActivity select = next(main, SelectUserTypeActivity.class);
        click(select, R.id.linear_rent_house);
        LoginActivity login = next(select, LoginActivity.class);
        String mobile = "13900000002";
        type(login, R.id.edit_phone_number, mobile);
        // The first two requests each start a countdown: after 1 s the label reads a two-digit
        // number starting with 5, and after 60 s more it returns to its initial text. The third
        // request gets the captcha.
        for (int i = 0; i < 2; i++) {
            click(login, R.id.button_request_code);
            Host.waitFor(() -> !login.findViewById(R.id.button_request_code).isClickable());
            assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(text(login, R.id.button_request_code).matches("5\\d"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals("获取验证码", text(login, R.id.button_request_code));
        }
        // The code recorded before the captcha step lets the wait below detect the new one sent
        // after it.
        String old = backend.lastCode(mobile, "0");
        click(login, R.id.button_request_code);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerificationCodeDialog);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ImageView image = captcha.findViewById(R.id.image_verification);
        Host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable // the stand-in's 120 px captcha
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 120);
        ((EditText) captcha.findViewById(R.id.edit_verification)).setText(backend.captcha(mobile));
        captcha.findViewById(R.id.button_confirm).performClick();
        Host.waitFor(() -> !old.equals(backend.lastCode(mobile, "0")));

        type(login, R.id.edit_verification_code, backend.lastCode(mobile, "0"));
        click(login, R.id.button_login);
        // A finishing login screen marks success; the toast and stored user data are checked after
        // it.
        Host.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Owner login stores user type "2", and the token must be non-empty.
        assertEquals("2", UserInfoHelper.getUserType());
        assertFalse(UserInfoHelper.getToken().isEmpty());
        String uid = UserInfoHelper.getUid();
        // The uid from login also goes to the UnicornSdk user info and to a MobclickAgent sign-in
        // log line.
        assertEquals(uid, UnicornSdk.getUserInfo().userId);
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("sign in " + uid)));
        // Mine shows the masked number once it refreshes, hence the wait.
        Host.waitFor(() -> "139****0002".equals(text(main, R.id.text_username)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_owner_tool).getVisibility());
        assertEquals("发现", text(main, R.id.tab_info_3));
        // Tab 3 is labelled for owners, and clicking it must show an attached DiscoveryFragment
        // with a view.
        click(main, R.id.tab_rb_3);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DiscoveryFragment && f.isAdded() && f.getView() != null));
    }

    /** Password login as renter; a wrong password shows the stand-in's message and stays. */
    @Test
    public void passwordLogin() {
        MainActivity main = mine();
        // Starts login directly with type 1 and skips role selection.
        LoginActivity login = Host.start(LoginActivity.class,
                new Intent(main, LoginActivity.class).putExtra("type", 1));
        // In password mode the password goes into the same edit_verification_code field.
        click(login, R.id.text_login_pwd);
        type(login, R.id.edit_phone_number, "13800000001");
        type(login, R.id.edit_verification_code, "wrong1");
        click(login, R.id.button_login);
        // A wrong password shows the backend's message and leaves the screen open for another try.
        Host.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        type(login, R.id.edit_verification_code, "abc123");
        click(login, R.id.button_login);
        Host.waitFor(login::isFinishing);
        assertEquals("1", UserInfoHelper.getUserType());
        Host.waitFor(() -> "138****0001".equals(text(main, R.id.text_username)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_user_tool).getVisibility());
        assertEquals("看房", text(main, R.id.tab_info_3));
    }

    /** Each input check refuses with its toast and sends nothing; then register as renter. */
    @Test
    public void register() {
        BackendServer backend = Host.backend();
        RegisterActivity reg = Host.start(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 1));
        String mobile = "13700000003";
        // Each click stops at the first failing check, in order: phone format, empty code,
        // agreement, password rule. A 7-digit number fails the first.
        type(reg, R.id.edit_register_number, "1370000");
        click(reg, R.id.button_register);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_register_number, mobile);
        click(reg, R.id.button_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.button_register_code);
        Host.waitFor(() -> !reg.findViewById(R.id.button_register_code).isClickable());
        type(reg, R.id.edit_register_code, backend.lastCode(mobile, "0"));
        type(reg, R.id.edit_register_pwd, "abc456");
        click(reg, R.id.button_register);
        // The code and password are valid here, so only the unticked agreement is refused.
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.checkbox_agree);
        // After ticking, a letters-only password fails the letters-and-digits rule.
        type(reg, R.id.edit_register_pwd, "abcdefg");
        click(reg, R.id.button_register);
        assertEquals("密码须为6-16位字母和数字组合", ShadowToast.getTextOfLatestToast());
        // The direct login is refused as unregistered, which shows that none of the refused
        // attempts reached the backend.
        assertEquals("该手机号未注册", call(new ApiLogin(mobile, "abc456", 1, 1), RegisterResult.class).mMsg);

        type(reg, R.id.edit_register_pwd, "abc456");
        click(reg, R.id.button_register);
        Host.waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", UserInfoHelper.getUserType());
        // After registering, the same credentials log in.
        assertTrue(RootResult.isCommunicationOk(call(new ApiLogin(mobile, "abc456", 1, 1), RegisterResult.class)));
    }

    /** Mine -> modify password -> code and new password; the old password no longer logs in. */
    @Test
    public void changePassword() {
        BackendServer backend = Host.backend();
        String mobile = "13800000001";
        MainActivity main = mine();
        // Logs in after Mine is shown, and the Mine screen then offers the password change.
        Host.logIn(mobile, 1);
        click(main, R.id.relative_update_pwd);
        ModifiPwdActivity modify = next(main, ModifiPwdActivity.class);
        type(modify, R.id.edit_modifi_phone, "13700000009"); // refused: no code sent, no countdown
        click(modify, R.id.text_request_code);
        Host.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Still clickable means no countdown started for the refused number.
        assertTrue(modify.findViewById(R.id.text_request_code).isClickable());
        type(modify, R.id.edit_modifi_phone, mobile);
        click(modify, R.id.text_request_code);
        // Waits until the backend has recorded a code for this number under the lookup this flow
        // uses.
        Host.waitFor(() -> backend.lastCode(mobile, "1") != null);
        type(modify, R.id.edit_modify_code, backend.lastCode(mobile, "1"));
        type(modify, R.id.edit_mofify_new_pwd, "xyz789");
        click(modify, R.id.button_modify);
        Host.waitFor(modify::isFinishing);
        // The old password is now refused and the new one accepted, both checked straight against
        // the backend.
        assertEquals("密码错误", call(new ApiLogin(mobile, "abc123", 1, 1), RegisterResult.class).mMsg);
        assertTrue(RootResult.isCommunicationOk(call(new ApiLogin(mobile, "xyz789", 1, 1), RegisterResult.class)));
    }

    /** Mine -> logout -> confirm: ApiLogout, the user cleared, Mine logged out. */
    @Test
    public void logout() {
        MainActivity main = mine();
        // Logs in as owner so the logout can be seen undoing an owner session.
        Host.logIn("13900000002", 2);
        assertEquals("139****0002", text(main, R.id.text_username));
        click(main, R.id.relative_logout);
        // The dialog's right button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        // After logout the token is empty, the logout row is hidden, tab 3 takes the non-owner
        // label and the UnicornSdk user info is cleared.
        Host.waitFor(() -> "未登录".equals(text(main, R.id.text_username)));
        assertTrue(TextUtils.isEmpty(UserInfoHelper.getToken()));
        assertEquals(View.GONE, main.findViewById(R.id.relative_logout).getVisibility());
        assertEquals("看房", text(main, R.id.tab_info_3));
        assertNull(UnicornSdk.getUserInfo());
    }
}
