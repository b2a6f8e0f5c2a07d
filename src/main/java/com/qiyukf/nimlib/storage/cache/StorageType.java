/*
 * Each type pairs a subdirectory name with a minimum free space in bytes. The shift by 20
 * multiplies by 1,048,576, so 10L << 20 gives TYPE_TEMP 10,485,760 bytes.
 */
package com.qiyukf.nimlib.storage.cache;

/**
 * 缓存目录类型：每种类型一个子目录(以"/"结尾)，以及写入前要求的最小可用空间
 */
public enum StorageType {
    TYPE_LOG("log/", 2L << 20),
    TYPE_TEMP("temp/", 10L << 20),
    TYPE_FILE("file/", 50L << 20),
    TYPE_IMAGE("image/", 20L << 20);

    private final String path;
    private final long requiredSpace;

    StorageType(String path, long requiredSpace) {
        this.path = path;
        this.requiredSpace = requiredSpace;
    }

    public final String getPath() {
        return path;
    }

    public final long getRequiredSpace() {
        return requiredSpace;
    }
}
