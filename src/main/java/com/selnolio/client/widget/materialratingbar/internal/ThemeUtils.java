/*
 * Reads one color or float value from the context's current theme for a single attribute resource.
 */
package com.selnolio.client.widget.materialratingbar.internal;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {
	private ThemeUtils() {
	}

	public static int getColorFromAttrRes(int attr, Context context) {
		TypedArray array = context.obtainStyledAttributes(new int[] { attr });
		try {
			// Index 0 is the only attribute requested; 0 comes back when the theme does not set
			// it, and the finally block recycles the TypedArray on every path, including the
			// return.
			return array.getColor(0, 0);
		} finally {
			array.recycle();
		}
	}

	public static float getFloatFromAttrRes(int attr, Context context) {
		TypedArray array = context.obtainStyledAttributes(new int[] { attr });
		try {
			return array.getFloat(0, 0);
		} finally {
			array.recycle();
		}
	}
}
