// Stand-in for the UI kit's link spans: web URLs become links.
package com.qiyukf.nim.uikit.session.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;

public final class LinkSpanHelper {

    public static Spannable addLinks(Context context, String sessionId, SpannableString text) {
        Linkify.addLinks(text, Linkify.WEB_URLS);
        return text;
    }
}
