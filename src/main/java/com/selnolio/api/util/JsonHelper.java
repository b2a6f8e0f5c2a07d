/*
 * Static wrappers that convert between objects and org.json values through a parser from
 * FastJsonParserFactory. Every method creates a fresh parser per call, catches any Throwable, logs
 * it through LoggerHelper and returns null, so callers see failure only as a null result.
 */
package com.selnolio.api.util;

import com.selnolio.util.LoggerHelper;
import com.selnolio.util.json.parser.IJsonParser;
import com.selnolio.util.json.parser.impl.FastJsonParserFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * json转对象<br/>
     * json中的字段需与POJO字段名称一致或者适当的添加注释<br/>
     * 否则POJO中的字段没有值<br/>
     * 解析出错时记录日志并返回null
     */
    public static <T> T jsonToObject(JSONObject json, Class<T> t) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        try {
            return jsonParser.jsonToObject(json, t);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        return null;
    }

    /**
     * Delegates to the parser's objectToJson. The WithNull and Array variants below follow the
     * same catch, log and return-null pattern and differ only in which parser method they call.
     */
    public static JSONObject objectToJson(Object object) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        try {
            return jsonParser.objectToJson(object);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        return null;
    }

    public static JSONArray objectToJsonArray(Object object) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        try {
            return jsonParser.objectToJsonArray(object);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        return null;
    }

    public static JSONArray objectToJsonArrayWithNull(Object object) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        try {
            return jsonParser.objectToJsonArrayWithNull(object);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        return null;
    }

    public static JSONObject objectToJsonWithNull(Object object) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        try {
            return jsonParser.objectToJsonWithNull(object);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        return null;
    }

    public static String toJson(Object object) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        JSONObject json = null;
        try {
            json = jsonParser.objectToJson(object);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        // Returns null both when the conversion throws and when the parser yields no object;
        // otherwise returns the JSONObject's text.
        if (null == json) {
            return null;
        }
        return json.toString();
    }

    public static String toJsonWithNull(Object object) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        JSONObject json = null;
        try {
            json = jsonParser.objectToJsonWithNull(object);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        // Same null handling as toJson, but built from objectToJsonWithNull.
        if (null == json) {
            return null;
        }
        return json.toString();
    }


    public static <T> T toObject(String json, Class<T> t) {
        IJsonParser jsonParser = new FastJsonParserFactory().create();
        try {
            // The string is first parsed with org.json, so malformed text throws inside the try
            // and ends as a logged null, just like a failed field mapping.
            return jsonParser.jsonToObject(new JSONObject(json), t);
        } catch (Throwable e) {
            LoggerHelper.e(e);
        }
        return null;
    }

}
