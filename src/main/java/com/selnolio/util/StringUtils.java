/*
 * Lenient number parsing helpers and a mobile-number format check.
 */
package com.selnolio.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * null 或非数字返回 0
     */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int def) {
        try {
            // trim lets " 42 " parse as 42. A null value makes trim throw, and that, like any
            // format error, returns def; for example "4.5" gives def.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float toFloat(String value, float def) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isRightPhoneFormat(String phone) {
        // matches must cover the whole string, so a leading +86 or a 12-digit number fails.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }
}
