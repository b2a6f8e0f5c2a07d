// Stand-in for the SDK's file cache: no writes are buffered, so there is nothing to flush.
package com.qiyukf.nimlib.file.cache.core;

public final class FileCache {

    private static final FileCache instance = new FileCache();

    public static FileCache getInstance() {
        return instance;
    }

    public void flush() {
    }
}
