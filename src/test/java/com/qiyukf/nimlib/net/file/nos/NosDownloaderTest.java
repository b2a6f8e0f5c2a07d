/*
 * Drives NosDownloader's token pool through three states and records each failure code the
 * callback receives. Right after init the pool is empty, and a download fails with 408 once the
 * main looper runs. After returnTokens takes twelve parsed tokens, the next download fails with
 * 1000 and the stored pool keeps eleven. resetTokens then brings back the empty-pool result.
 */
package com.qiyukf.nimlib.net.file.nos;

import android.os.Looper;

import com.qiyukf.nimlib.net.file.nos.model.NosToken;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NosDownloaderTest {

    /**
     * Failure codes in arrival order; each check removes index 0, so the list lines up with the
     * next download.
     */
    private final List<Integer> failures = new ArrayList<>();
    private final NosDownloadCallback callback = new NosDownloadCallback() {
        @Override
        public void onSuccess(String url) {
        }

        @Override
        public void onFail(int code) {
            failures.add(code);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onProgress(long current, long total) {
        }
    };

    @Test
    public void tokenPoolRefillReturnAndReset() {
        Unicorn.init(RuntimeEnvironment.getApplication(), "key", new YSFOptions(), null);
        NosDownloader downloader = NosDownloader.getInstance();
        downloader.download("/tmp/a.jpg", "a", null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(408, (int) failures.remove(0));

        // Builds [{"token":"t1"},…,{"token":"t12"}], putting a comma before every item except the
        // first.
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            json.append(i > 1 ? "," : "").append("{\"token\":\"t").append(i).append("\"}");
        }
        downloader.returnTokens(NosToken.parseList(json.append("]").toString()));
        downloader.download("/tmp/b.jpg", "b", null, callback);
        // The looper is not idled before this check, so this failure is already reported by the
        // time download returns.
        assertEquals(1000, (int) failures.remove(0));
        List<NosToken> left = NosToken.parseList(DownloadPrefs.getTokens());
        assertEquals(11, left.size());
        // Eleven left with t11 last, so t12, the last one returned, is the token that was
        // consumed.
        assertEquals("t11", left.get(10).getToken());

        downloader.resetTokens();
        downloader.download("/tmp/c.jpg", "c", null, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(408, (int) failures.remove(0));
    }
}
