// Stand-in for the UI kit's link touch handling on text views.
package com.qiyukf.nim.uikit.session.helper;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class LinkTouchHelper {

    /** Lets taps on link spans open them without making the whole text scrollable. */
    public static View.OnTouchListener getTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CharSequence text = ((TextView) v).getText();
                return text instanceof Spannable
                        && LinkMovementMethod.getInstance().onTouchEvent((TextView) v, (Spannable) text, event);
            }
        };
    }
}
