/*
 * Hands extension lookup to FileNameUtils, which returns the text after the name's last dot.
 */
package com.qiyukf.nim.uikit.common.util.file;

import com.qiyukf.nimlib.util.FileNameUtils;

/**
 * 文件类型判断
 */
final class FileType {

    /**
     * Never null, so callers may lower-case the result directly.
     */
    static String getExtension(String fileName) {
        return FileNameUtils.getExtension(fileName);
    }
}
