/*
 * Parses the response envelope and its data string, then cleans the parsed object graph.
 * verifyNull walks public fields that carry a JSONField annotation with a non-empty name.
 * List-typed fields lose their null entries and each remaining element is walked, while fields
 * that are not primitives, boxed primitives or String are walked recursively. Reflection errors
 * are swallowed and printed only when DEBUG is on.
 */
package com.selnolio.api.util;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.selnolio.api.ApiEnv;
import com.selnolio.api.result.RootResult;
import com.selnolio.util.LoggerHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ParserUtil {

    private static final String TAG = "ParserUtil";
    private static final boolean DEBUG = ApiEnv.DEBUG;

    /**
     * Holds exactly one null so that List.removeAll(NULL_LIST) drops every null entry, e.g. [a,
     * null, b, null] becomes [a, b].
     */
    private static final List<Object> NULL_LIST = new ArrayList<Object>();

    static {
        NULL_LIST.add(null);
    }

    private static final Class<?>[] BASIC_CLASS_ONE = new Class<?>[]{
            Byte.class, Short.class, Character.class, Integer.class, Long.class,
            Float.class, Double.class, Boolean.class
    };

    private static final Class<?>[] BASIC_CLASS_TWO = new Class<?>[]{
            byte.class, short.class, char.class, int.class, long.class,
            float.class, double.class, boolean.class
    };

    private static final Class<?>[] BASIC_CLASS_THREE = new Class<?>[]{
            String.class
    };

    private static void doVerifyNull(Object object) {
        if (null != object) {
            Class<?> clazz = object.getClass();
            // getFields returns only public fields, including inherited ones, so non-public fields
            // are never checked.
            Field[] fields = clazz.getFields();
            if (null != fields) {
                for (Field field : fields) {
                    if (isJsonField(field)) {
                        if (List.class.isAssignableFrom(field.getType())) {
                            // 验证LIST
                            try {
                                List<?> list = (List<?>) field.get(object);
                                if (null != list) {
                                    // removeAll returns true only if something was removed, so the
                                    // warning appears only for lists that actually held nulls. A
                                    // list that rejects removal throws, and the catch skips the
                                    // rest of that field.
                                    if (list.removeAll(NULL_LIST))
                                        LoggerHelper.w(TAG,
                                                "verify null field is = " + field);
                                    for (Object entry : list) {
                                        doVerifyNull(entry);
                                    }
                                }
                            } catch (Exception e) {
                                if (DEBUG)
                                    e.printStackTrace();
                            }
                        } else if (!isBasicType(field) && isJsonField(field)) {
                            try {
                                doVerifyNull(field.get(object));
                            } catch (Exception e) {
                                if (DEBUG)
                                    e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the field's declared type, not its value, against the three tables. Because the
     * wrapper types and String are final and primitives have no subtypes, in effect only exact
     * matches count.
     */
    private static boolean isBasicType(Field field) {
        Class<?> clazz = field.getType();
        boolean temp = false;
        for (Class<?> tempClass : BASIC_CLASS_ONE) {
            if (tempClass.isAssignableFrom(clazz)) {
                temp = true;
                break;
            }
        }
        if (!temp)
            for (Class<?> tempClass : BASIC_CLASS_TWO) {
                if (tempClass.isAssignableFrom(clazz)) {
                    temp = true;
                    break;
                }
            }
        if (!temp)
            for (Class<?> tempClass : BASIC_CLASS_THREE) {
                if (tempClass.isAssignableFrom(clazz)) {
                    temp = true;
                    break;
                }
            }
        return temp;
    }

    private static boolean isJsonField(Field field) {
        boolean temp = false;
        if (null != field) {
            try {
                JSONField jsonField = field.getAnnotation(JSONField.class);
                if (jsonField != null) {
                    // An annotation with an empty name does not qualify, so fields mapped only
                    // through other JSONField options are not walked.
                    if (!TextUtils.isEmpty(jsonField.name()))
                        temp = true;
                }
            } catch (Exception e) {
                if (DEBUG)
                    e.printStackTrace();
            }
        }
        return temp;
    }

    static <T> T parserData(final RootResult<?> root, Class<T> clazz)
            throws Exception {
        return parserData(root.mResult, clazz);
    }

    public static <T> T parserData(final String dataJson, Class<T> clazz)
            throws Exception {
        // Null or empty data yields null rather than an error, so an envelope without data still
        // parses.
        if (TextUtils.isEmpty(dataJson))
            return null;
        T data = JsonHelper
                .jsonToObject(new JSONObject(dataJson), clazz);
        // A failed mapping shows up only as null from JsonHelper, so it is turned into an
        // exception naming the target class for the caller's error path.
        if (null == data)
            throw new Exception("cannot convert data to " + clazz.getName());
        return data;
    }

    public static RootResult<?> parserRoot(JSONObject json) throws Exception {
        return JsonHelper.jsonToObject(json, RootResult.class);
    }

    public static void verifyNull(Object object) {
        long time = System.currentTimeMillis();
        doVerifyNull(object);
        LoggerHelper.i(TAG, "verify time = "
                + String.valueOf(System.currentTimeMillis() - time));
    }
}
