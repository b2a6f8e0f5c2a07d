/*
 * Exercises three entries of the Mine tab: the hotline call, the feedback form and the image cache
 * clear. AccountJobsTest supplies helpers that open Mine and tap, type and read views. Each test
 * checks Robolectric's shadows for dialogs, toasts and started intents, and checks BackendServer
 * for what the app sent.
 */
package com.selnolio.jobs;

import static com.selnolio.jobs.AccountJobsTest.click;
import static com.selnolio.jobs.AccountJobsTest.mine;
import static com.selnolio.jobs.AccountJobsTest.next;
import static com.selnolio.jobs.AccountJobsTest.text;
import static com.selnolio.jobs.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolio.Host;
import com.selnolio.client.ui.FeedbackActivity;
import com.selnolio.client.ui.MainActivity;
import com.selnolio.client.widget.dialog.HotLineDialog;
import com.selnolio.ui.R;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import stub.backend.BackendServer;

/** Mine's jobs: the phone service, feedback and the image cache. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** Phone service -> HotLineDialog -> call: asks CALL_PHONE if needed, then the dialer with the customer number. */
    @Test
    public void callHotline() {
        MainActivity main = mine();
        // On the first pass CALL_PHONE is not held, so confirming starts PermissionActivity. The
        // test grants the permission and feeds a granted result into it, after which the dial
        // intent follows. The second pass must reach the dialer directly.
        for (int i = 0; i < 2; i++) { // first without CALL_PHONE, then with it
            click(main, R.id.relative_phone_service);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof HotLineDialog);
            dialog.findViewById(R.id.button_call_confirm).performClick();
            // Confirming must close the dialog before anything else starts.
            assertFalse(dialog.isShowing());
            if (i == 0) {
                Intent ask = shadowOf(main).getNextStartedActivity();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
                Host.start(PermissionActivity.class, ask).onRequestPermissionsResult(1,
                        new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
            }
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // ACTION_DIAL opens the dialer with the number filled in, as a tel: URI, rather than
            // calling it.
            assertEquals("tel:4000000000", dial.getData().toString());
        }
    }

    /** Empty text and a bad number are refused with a toast; then the stand-in stores the feedback. */
    @Test
    public void sendFeedback() {
        // Takes the backend before opening Mine, so its stored feedback can be inspected
        // afterwards.
        BackendServer backend = Host.backend();
        MainActivity main = mine();
        click(main, R.id.relative_feedback);
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        type(feedback, R.id.edit_feed_phone, "13800000001");
        // The phone is valid but the content is empty, so the content toast must come first.
        click(feedback, R.id.button_feed_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.multi_feedback, "仓库图片加载太慢了请优化");
        // Content is now set, but the seven-digit phone is refused. The backend is still empty, so
        // both checks run before anything is sent.
        type(feedback, R.id.edit_feed_phone, "1380000");
        click(feedback, R.id.button_feed_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.feedback().isEmpty());
        type(feedback, R.id.edit_feed_phone, "13800000001");
        click(feedback, R.id.button_feed_submit);
        // A valid submission closes the screen only after the server replies, so the test waits
        // before reading the toast.
        Host.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The backend stores the text under "opinion" and the phone under "mobile".
        assertEquals("仓库图片加载太慢了请优化", backend.feedback().get(0).get("opinion"));
        assertEquals("13800000001", backend.feedback().get(0).get("mobile"));
    }

    /** Mine shows the image cache size; confirming the clear empties it and shows the new size. */
    @Test
    public void clearImageCache() throws Exception {
        // The return value is unused here. The call is kept only for what it sets up before the
        // app opens.
        Host.backend();
        // Seeds a 4096-byte entry into ImageLoader's disk cache before Mine opens, so the size
        // label cannot read "0B".
        ImageLoader.getInstance().getDiskCache().save("http://127.0.0.1/seed.png", new ByteArrayInputStream(new byte[4096]), null);
        MainActivity main = mine();
        assertNotEquals("0B", text(main, R.id.text_cache_size));
        click(main, R.id.relative_clear_cache);
        // right_button confirms the clear. After it, the label must read "0B" and the seeded file
        // must no longer exist.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        assertEquals("0B", text(main, R.id.text_cache_size));
        assertFalse(ImageLoader.getInstance().getDiskCache().get("http://127.0.0.1/seed.png").exists());
    }
}
