/*
 * Bridges org.json types and Java objects by passing JSON text through fastjson, which does the
 * actual mapping. Objects become fastjson strings that org.json then parses, and the WithNull
 * variants keep null fields.
 */
package com.selnolio.util.json.parser.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.selnolio.util.json.parser.IJsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

class FastJsonParser implements IJsonParser {

    @Override
    public <T> T jsonToObject(JSONObject obj, Class<T> clazz) throws Exception {
        if (obj == null)
            return null;
        // A null input gives null; otherwise the org.json text is reparsed by fastjson,
        // re-serialized, and bound to clazz.
        return JSON.parseObject(JSON.parseObject(obj.toString()).toJSONString(), clazz);
    }

    @Override
    public JSONObject objectToJson(Object obj) throws Exception {
        // Circular reference detection is off, so a shared object is written in full rather than
        // as a fastjson "$ref" entry.
        return new JSONObject(JSON.toJSONString(obj, SerializerFeature.DisableCircularReferenceDetect));
    }

    @Override
    public JSONArray objectToJsonArray(Object obj) throws Exception {
        return new JSONArray(JSON.toJSONString(obj, SerializerFeature.DisableCircularReferenceDetect));
    }

    @Override
    public JSONArray objectToJsonArrayWithNull(Object obj) throws Exception {
        // Null fields are written instead of dropped, null Strings become "", and the org.json
        // JSONArray constructor throws if the text is not an array.
        return new JSONArray(JSON.toJSONString(
                obj,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.DisableCircularReferenceDetect));
    }

    @Override
    public JSONObject objectToJsonWithNull(Object obj) throws Exception {
        return new JSONObject(JSON.toJSONString(
                obj,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.DisableCircularReferenceDetect));
    }
}
