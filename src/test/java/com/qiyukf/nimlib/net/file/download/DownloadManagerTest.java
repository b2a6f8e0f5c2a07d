/*
 * Checks that two download tasks naming one URL and one temporary path cause a single HTTP fetch
 * from a loopback server, that both listeners report success and both targets receive the body,
 * and that the temporary file is gone afterwards. The server's handler blocks on a latch until
 * both tasks have been added, so the second add happens while the first request is still open. The
 * wait loop pumps the main looper, so anything the tasks post there gets to run.
 */
package com.qiyukf.nimlib.net.file.download;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void fetchesOneUrlOnceForTwoTargets() throws Exception {
        AtomicInteger fetches = new AtomicInteger();
        // Held at 1 until after both add calls; the handler waits on it, so the first response
        // cannot finish before the second task is queued.
        CountDownLatch bothAdded = new CountDownLatch(1);
        // Port 0 lets the OS pick a free loopback port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/f", exchange -> {
            fetches.incrementAndGet();
            try {
                bothAdded.await();
            } catch (InterruptedException ignored) {
            }
            byte[] body = "warehouse".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f";
        List<String> ok = new CopyOnWriteArrayList<>();
        // Both tasks share this temporary path but write to different targets, a and b; the last
        // assertion expects the shared temp file to be removed.
        String temp = dir.getRoot() + "/tmp/f";
        DownloadManager.getInstance().add(new HttpDownloadTask(url, temp, dir.getRoot() + "/a", 0, new Done(ok, "a")));
        DownloadManager.getInstance().add(new HttpDownloadTask(url, temp, dir.getRoot() + "/b", 0, new Done(ok, "b")));
        bothAdded.countDown();

        // Polls up to 100 times at 50 ms each, about 5 s of real time, idling the main looper each
        // round, and stops early once two results have arrived.
        for (int i = 0; i < 100 && ok.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals(2, ok.size());
        // Only one request reached the server, though two tasks named the URL.
        assertEquals(1, fetches.get());
        for (String name : new String[]{"a", "b"}) {
            assertEquals("warehouse", new String(Files.readAllBytes(new File(dir.getRoot(), name).toPath())));
        }
        assertTrue(!new File(temp).exists());
    }

    /**
     * Records the task's name on success and "fail " plus the name on failure, so a failed task
     * still ends the wait loop, and the file checks then report it.
     */
    private static class Done implements HttpDownloadTask.Listener {
        private final List<String> ok;
        private final String name;

        Done(List<String> ok, String name) {
            this.ok = ok;
            this.name = name;
        }

        @Override
        public void onGetLength(long total) {
        }

        @Override
        public void onProgress(long current) {
        }

        @Override
        public void onOK() {
            ok.add(name);
        }

        @Override
        public void onFail() {
            ok.add("fail " + name);
        }
    }
}
