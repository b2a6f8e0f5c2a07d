/*
 * Contract for converting between org.json JSONObject or JSONArray and Java objects;
 * FastJsonParserFactory supplies the implementation, and every method declares a checked
 * Exception.
 */
package com.selnolio.util.json.parser;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IJsonParser {

    public <T> T jsonToObject(JSONObject obj, Class<T> clazz) throws Exception;

    public JSONObject objectToJson(Object obj) throws Exception;

    public JSONArray objectToJsonArray(Object obj) throws Exception;

    public JSONObject objectToJsonWithNull(Object obj) throws Exception;

    public JSONArray objectToJsonArrayWithNull(Object obj) throws Exception;
}
