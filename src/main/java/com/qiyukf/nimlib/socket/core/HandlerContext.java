package com.qiyukf.nimlib.socket.core;

import com.qiyukf.nimlib.net.socket.channel.ChannelHandler;
import com.qiyukf.nimlib.net.socket.channel.InboundHandler;
import com.qiyukf.nimlib.net.socket.channel.OutboundHandler;

/**
 * pipeline中handler的双向链表节点
 */
public abstract class HandlerContext {
    /**
     * 管道引用
     */
    protected ChannelPipeline pipeline;
    /**
     * next的引用
     */
    volatile HandlerContext next;
    /**
     * prev的引用
     */
    volatile HandlerContext prev;
    /**
     * 是否是{@link InboundHandler}的实例对象标志位
     */
    private boolean inbound;
    /**
     * 是否是{@link OutboundHandler}的实例对象标志位
     */
    private boolean outbound;

    public HandlerContext(ChannelPipeline pipeline, boolean inbound, boolean outbound) {
        this.pipeline = pipeline;
        this.inbound = inbound;
        this.outbound = outbound;
    }

    /**
     * Return the assigned {@link ChannelHandler} which will have the
     * inbound/outbound event forward to.
     *
     * @return handler
     */
    public abstract ChannelHandler handler();

    /**
     * Return the next {@link HandlerContext} in the {@link ChannelPipeline}.
     *
     * @return next
     */
    public final HandlerContext getNext() {
        return next;
    }

    /**
     * 从当前节点开始沿next方向查找第一个inbound handler context .
     *
     * @return context
     */
    public final HandlerContext findPrevInbound() {
        // Walks toward the tail; from head this yields the first inbound handler in insertion
        // order.
        HandlerContext context = next;
        while (context != null) {
            if (context.inbound) {
                return context;
            }
            context = context.next;
        }
        return null;
    }

    /**
     * 从当前节点开始沿prev方向查找第一个outbound handler context .
     *
     * @return context
     */
    public final HandlerContext findNextOutbound() {
        // Walks toward the head; from tail this yields the last-added outbound handler, ending at
        // HeadContext, which is outbound.
        HandlerContext context = prev;
        while (context != null) {
            if (context.outbound) {
                return context;
            }
            context = context.prev;
        }
        return null;
    }

    /**
     * 返回{@link #findPrevInbound()}找到的 handler context 包装的 {@link InboundHandler}.
     *
     * @return handler
     */
    public final InboundHandler inboundHandler() {
        HandlerContext ctx = findPrevInbound();
        if (ctx != null) {
            return (InboundHandler) ctx.handler();
        }
        return null;
    }

    /**
     * 返回{@link #findNextOutbound()}找到的 handler context 包装的 {@link OutboundHandler} .
     *
     * @return handler
     */
    public final OutboundHandler outboundHandler() {
        HandlerContext ctx = findNextOutbound();
        if (ctx != null) {
            return (OutboundHandler) ctx.handler();
        }
        return null;
    }

    /**
     * 返回当前 {@link HandlerContext} 关联的 {@link Channel}.
     *
     * @return channel
     */
    public final Channel getChannel() {
        return pipeline.getChannel();
    }
}
