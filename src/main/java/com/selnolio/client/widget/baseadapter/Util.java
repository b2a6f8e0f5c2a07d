/*
 * Static helpers that inflate a layout without a parent and find the largest value in an int
 * array.
 */
package com.selnolio.client.widget.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class Util {



    public static View inflate(Context context, int layoutId) {
        if (layoutId <= 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static int findMax(int[] values) {
        // Starts from the first element, so an empty array throws here.
        int maxValue = values[0];
        for (int v : values) {
            maxValue = v > maxValue ? v : maxValue;
        }
        return maxValue;
    }

}
