package com.qiyukf.nimlib.protocol.codec;

/**
 * 写入超过包的最大长度，或值无法编码
 */
public final class PacketOverflowException extends RuntimeException {
}
