// Stand-in for the UI kit's message text formatting: the text is shown as it came.
package com.qiyukf.nim.uikit.common.util.string;

public final class StringUtil {

    public static String format(String text) {
        return text;
    }
}
