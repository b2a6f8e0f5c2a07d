// Stand-in for the SDK's NOS token model, stored as JSON.
package com.qiyukf.nimlib.net.file.nos.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NosToken {

    private final String token;
    private final String bucket;
    private final String object;

    private NosToken(JSONObject json) {
        token = json.optString("token");
        bucket = json.optString("bucket");
        object = json.optString("object");
    }

    /** null for malformed text */
    public static NosToken parse(String text) {
        try {
            return new NosToken(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public static String serialize(NosToken token) {
        return token.toJson().toString();
    }

    /** A mutable list; empty for null or malformed text. */
    public static List<NosToken> parseList(String text) {
        List<NosToken> tokens = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text == null ? "[]" : text);
            for (int i = 0; i < array.length(); i++) {
                tokens.add(new NosToken(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            tokens.clear();
        }
        return tokens;
    }

    public static String serializeList(List<NosToken> tokens) {
        JSONArray array = new JSONArray();
        for (NosToken token : tokens) {
            array.put(token.toJson());
        }
        return array.toString();
    }

    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token).put("bucket", bucket).put("object", object);
        } catch (JSONException e) {
            // keys are constant
        }
        return json;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }
}
