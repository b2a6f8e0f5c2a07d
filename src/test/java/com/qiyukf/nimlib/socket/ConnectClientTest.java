/*
 * Runs ConnectClient against real loopback sockets. A one-shot echo server checks that written
 * bytes come back through the pipeline and that the peer's close is reported. A listener whose
 * backlog is filled checks that a pending connect fails once the main looper is advanced far
 * enough. The interceptor adds a Recorder to each pipeline, and the Recorder turns reads and close
 * events into strings on a blocking queue that the test polls with a 5 s limit.
 */
package com.qiyukf.nimlib.socket;

import android.os.Looper;

import com.qiyukf.nimlib.net.socket.channel.InboundHandler;
import com.qiyukf.nimlib.socket.core.ChannelFuture;
import com.qiyukf.nimlib.socket.core.HandlerContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectClientTest {

    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Every pipeline this client builds gets a Recorder appended, so events from any connect land
     * in the shared queue.
     */
    private final ConnectClient client = new ConnectClient().withDefaultTimeout()
            .setInterceptor(pipeline -> pipeline.addLast(new Recorder()));

    @After
    public void shutdown() {
        client.shutdown();
    }

    @Test
    public void echoThenPeerClose() throws Exception {
        // Backlog 1, loopback only, port 0 for a free port.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                byte[] data = new byte[2];
                // Reads once, up to two bytes, and echoes exactly n of them. Leaving the
                // try-with-resources closes the socket, which the test expects to arrive as the
                // "closed" event.
                int n = socket.getInputStream().read(data);
                socket.getOutputStream().write(data, 0, n);
            } catch (Exception ignored) {
            }
        }).start();
        ChannelFuture connect = await(client.connect("127.0.0.1", server.getLocalPort()));
        assertTrue(connect.isSuccess());
        connect.getChannel().write(ByteBuffer.wrap("hi".getBytes(StandardCharsets.UTF_8)));
        // Order matters: the echo is expected before the close event.
        assertEquals("hi", events.poll(5, TimeUnit.SECONDS));
        assertEquals("closed", events.poll(5, TimeUnit.SECONDS));
        assertFalse(connect.getChannel().isOpen());
        server.close();
    }

    @Test
    public void connectTimesOut() throws Exception {
        // A listener that never accepts, with its backlog filled, leaves the next connect pending.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", server.getLocalPort());
        List<Socket> queued = new ArrayList<>();
        try {
            // Keeps opening connections with a 300 ms timeout. Nothing accepts them, so the
            // backlog fills and the first attempt that times out ends the loop.
            while (true) {
                queued.add(new Socket());
                queued.get(queued.size() - 1).connect(address, 300);
            }
        } catch (SocketTimeoutException full) {
            // backlog is full
        }
        ChannelFuture connect = client.connect("127.0.0.1", server.getLocalPort());
        // Real time passes but the main looper is not advanced, so the connect is expected to
        // still be pending. Its failure comes only after 31 s of looper time have been idled.
        Thread.sleep(300);
        assertFalse(connect.isDone());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        await(connect);
        assertFalse(connect.isSuccess());
        for (Socket socket : queued) {
            socket.close();
        }
        server.close();
    }

    /**
     * Waits up to 5 s of real time for the future's listener to fire, fails the test otherwise,
     * and returns the same future so calls can be chained.
     */
    private static ChannelFuture await(ChannelFuture future) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        future.addListener(f -> done.countDown());
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return future;
    }

    private class Recorder implements InboundHandler {

        @Override
        public void channelRead(ByteBuffer buffer) {
            // Decodes the backing array from index 0 up to limit as UTF-8, regardless of the
            // buffer's position.
            events.add(new String(buffer.array(), 0, buffer.limit(), StandardCharsets.UTF_8));
        }

        @Override
        public void channelInactive() {
        }

        @Override
        public void channelClosed() {
            // The marker that echoThenPeerClose waits for after the echo.
            events.add("closed");
        }

        @Override
        public void onAdded(ChannelFuture future) {
        }

        @Override
        public void onRemoved(HandlerContext context) {
        }

        @Override
        public void exceptionCaught(Throwable error) {
        }
    }
}
