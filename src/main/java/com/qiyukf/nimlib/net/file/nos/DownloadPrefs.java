/*
 * Stores NOS download state in a SharedPreferences file named per account: the serialized token
 * pool under "tokens", and, for each local file path, a cached download URL (prefix "fc/") and the
 * token used with it (prefix "bo/"). Every write uses commit, which saves synchronously before it
 * returns.
 */
package com.qiyukf.nimlib.net.file.nos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.qiyukf.nimlib.net.file.nos.model.NosToken;

public final class DownloadPrefs {

    /**
     * The preferences are looked up on each call, so the file name follows the account that is
     * current at that moment.
     */
    private static SharedPreferences prefs() {
        return com.qiyukf.nimlib.SdkState.getContext().getSharedPreferences(
                "NimSDK_NOS_" + com.qiyukf.nimlib.SdkState.getAccount(),
                Context.MODE_PRIVATE
        );
    }

    /**
     * Returns null when no tokens have been saved.
     */
    public static String getTokens() {
        return prefs().getString("tokens", null);
    }

    public static void setTokens(String info) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs().edit();
        editor.putString("tokens", info);
        editor.commit();
    }

    public static String getCachedUrl(String filePath) {
        return prefs().getString("fc/" + filePath, null);
    }

    public static void putCachedUrl(String filePath, String url) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs().edit();
        editor.putString("fc/" + filePath, url);
        editor.commit();
    }

    public static void removeCachedUrl(String filePath) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs().edit();
        editor.remove("fc/" + filePath);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored for the path; otherwise the token is rebuilt with
     * NosToken.parse.
     */
    public static NosToken getInfo(String filePath) {
        String info = prefs().getString("bo/" + filePath, null);
        if (info != null) {
            return NosToken.parse(info);
        } else {
            return null;
        }
    }

    public static void putInfo(String filePath, NosToken info) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs().edit();
        editor.putString("bo/" + filePath, NosToken.serialize(info));
        editor.commit();
    }

    public static void removeInfo(String filePath) {
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = prefs().edit();
        editor.remove("bo/" + filePath);
        editor.commit();
    }


}
