/*
 * Runs under Robolectric to give the helpers an Android environment on the JVM. Each test pins one
 * helper's edge cases, such as parse failures falling back to 0 or a default, and cleared user
 * info reading back as empty strings rather than null.
 */
package com.selnolio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnolio.client.sharedprf.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The utility rules the screens rely on, and the user-info preferences. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void numbersAndPhones() {
        // Any non-digit gives 0, not the partial 12.
        assertEquals(0, StringUtils.toInt("12a"));
        assertEquals(0, StringUtils.toInt(null));
        assertEquals(5, StringUtils.toInt(" 5 "));
        assertEquals(2.5f, StringUtils.toFloat("x", 2.5f), 0);
        assertTrue(StringUtils.isRightPhoneFormat("13800138000"));
        assertFalse(StringUtils.isRightPhoneFormat("2380013800"));
        // Only the 11-digit number starting with 1 passes; a 10-digit one and one with a letter in
        // place of a digit both fail.
        assertFalse(StringUtils.isRightPhoneFormat("1380013800a"));
    }

    @Test
    public void arrayToString() {
        assertEquals("", Util.arrayToString(null, "/"));
        assertEquals("", Util.arrayToString(Collections.<String>emptyList(), "/"));
        assertEquals("a/b", Util.arrayToString(Arrays.asList("a", "b"), "/"));
    }

    @Test
    public void threadPoolRunsAfterShutdown() throws Exception {
        // Shutdown comes first, so passing shows that execute still runs tasks afterwards; the
        // 5-second wait fails the test otherwise.
        ThreadPool.shutdown();
        final CountDownLatch done = new CountDownLatch(1);
        ThreadPool.execute(new Runnable() {
            public void run() { done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void userInfoSaveReadClear() {
        UserInfoHelper.saveToken("t1");
        UserInfoHelper.saveUserType(UserInfoHelper.TYPE_OWNER);
        assertEquals("t1", UserInfoHelper.getToken());
        // TYPE_OWNER reads back as "2".
        assertEquals("2", UserInfoHelper.getUserType());
        UserInfoHelper.clear();
        assertEquals("", UserInfoHelper.getToken());
        assertEquals("", UserInfoHelper.getUserType());
    }
}
