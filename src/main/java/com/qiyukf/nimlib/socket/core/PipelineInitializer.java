/*
 * A single callback that receives a channel's pipeline so it can add handlers to it.
 */
package com.qiyukf.nimlib.socket.core;

/**
 * 连接时调用，向新通道的管道中添加handler
 */
public interface PipelineInitializer {

    void initialize(ChannelPipeline pipeline);
}
