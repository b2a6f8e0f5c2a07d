// Stand-in for the UI kit's emoji rendering: no emoji set, plain text.
package com.qiyukf.nim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;

public final class EmojiSpanHelper {

    public static SpannableString makeSpannable(Context context, String sessionId, String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
