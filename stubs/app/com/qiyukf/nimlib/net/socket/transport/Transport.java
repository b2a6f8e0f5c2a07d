// Stand-in for the SDK's socket transport: a non-blocking SocketChannel driven by the event loop.
package com.qiyukf.nimlib.net.socket.transport;

import android.util.SparseArray;

import com.qiyukf.nimlib.socket.core.ChannelFuture;
import com.qiyukf.nimlib.socket.core.SelectorChannel;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;
import java.util.Queue;

public final class Transport {

    private final SelectorChannel channel;
    private final Queue<Object[]> pending = new ArrayDeque<>();
    private SocketChannel socket;

    public Transport(SelectorChannel channel) {
        this.channel = channel;
    }

    /** Opens the socket; no socket options are defined yet, so the attributes are not read. */
    public void applyOptions(SparseArray<Object> attributes) throws IOException {
        socket = SocketChannel.open();
        socket.configureBlocking(false);
    }

    public SelectionKey register(Selector selector, SelectorChannel attachment) throws IOException {
        return socket.register(selector, 0, attachment);
    }

    public boolean isOpen() {
        return socket != null && socket.isOpen();
    }

    public boolean isActive() {
        return socket != null && socket.isConnected();
    }

    /** Closing is never deferred here. */
    public boolean isDispatching() {
        return false;
    }

    /** Reads what is available and flips the buffer for the handlers; negative at end of stream. */
    public int readInto(ByteBuffer buffer) throws IOException {
        int n = socket.read(buffer);
        buffer.flip();
        return n;
    }

    /** Queues the buffer and writes as much as the socket takes; the future completes when all is sent. */
    public void write(ByteBuffer buffer, ChannelFuture future) {
        pending.add(new Object[]{buffer, future});
        flush();
    }

    /** Continues queued writes; called again by the loop when the socket is writable. */
    public void flush() {
        try {
            while (!pending.isEmpty()) {
                ByteBuffer buffer = (ByteBuffer) pending.peek()[0];
                socket.write(buffer);
                if (buffer.hasRemaining()) {
                    interest(SelectionKey.OP_WRITE, true);
                    return;
                }
                ((ChannelFuture) pending.poll()[1]).setSuccess();
            }
            interest(SelectionKey.OP_WRITE, false);
        } catch (IOException e) {
            Object[] write;
            while ((write = pending.poll()) != null) {
                ((ChannelFuture) write[1]).setFailure(e);
            }
        }
    }

    /** @return true when connected at once, false while pending (the loop then sees OP_CONNECT) */
    public boolean connect(SocketAddress address) throws IOException {
        boolean connected = socket.connect(address);
        if (!connected) {
            interest(SelectionKey.OP_CONNECT, true);
        }
        return connected;
    }

    /** Finishes a pending connect; throws if it failed or is still unfinished. */
    public void onConnected() throws IOException {
        interest(SelectionKey.OP_CONNECT, false);
        if (socket.isConnectionPending() && !socket.finishConnect() || !socket.isConnected()) {
            throw new ConnectException("not connected");
        }
    }

    public void disconnect() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    private void interest(int op, boolean on) {
        SelectionKey key = channel.getSelectionKey();
        if (key != null && key.isValid()) {
            key.interestOps(on ? key.interestOps() | op : key.interestOps() & ~op);
        }
    }
}
