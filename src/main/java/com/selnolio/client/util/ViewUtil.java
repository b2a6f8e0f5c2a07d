/*
 * Maps a star-level string to its tag drawable, and restores a view's clickability after a delay
 * posted on a handler.
 */
package com.selnolio.client.util;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selnolio.ui.R;
import com.selnolio.util.StringUtils;

public class ViewUtil {


    public static int getTagImage(String level) {
        if (TextUtils.isEmpty(level)) {
            return 0;
        }
        int[] tagImages = {R.drawable.tag_one_star, R.drawable.tag_two_star, R.drawable.tag_three_star, R.drawable.tag_four_star, R.drawable.tag_five_star};
        // "3" gives index 2 and tag_three_star. A level of 0 or above 5 returns 0, which means no
        // image.
        if (StringUtils.toInt(level) == 0) {
            return 0;
        }
        if (StringUtils.toInt(level) - 1 >= tagImages.length) {
            return 0;
        }
        return tagImages[StringUtils.toInt(level) - 1];
    }

    /**
     * @param view view
     * @param time 设置点击事件延时设置可点击
     */
    public static void setDelayedClickable(final View view, int time) {
        // Clicks are blocked at once. The overload below makes the view clickable again after the
        // delay.
        view.setClickable(false);
        setDelayedClickable(view, true, time);
    }

    /**
     * @param view    view
     * @param click   是否可以点击
     * @param seconds 毫秒数
     */
    public static void setDelayedClickable(final View view, final boolean click, final int seconds) {
        // Handler() binds to the calling thread's looper. The delay is in milliseconds, and the
        // view is always re-enabled, whatever click is.
        new Handler().postDelayed(() -> {
            view.setClickable(click);
            view.setEnabled(true);
        }, seconds);
    }
}
