package com.qiyukf.nimlib.protocol.codec;

/**
 * 读取时数据不足
 */
public final class PacketUnderflowException extends RuntimeException {
}
