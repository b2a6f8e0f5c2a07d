// Stand-in for the SDK's public pipeline initializer type, as passed to ConnectClient.
package com.qiyukf.nimlib.net.socket.core;

public interface PipelineInitializer extends com.qiyukf.nimlib.socket.core.PipelineInitializer {
}
