/*
 * Subclass of the library's MaterialRatingBar that adds only the two-argument constructor, so
 * layouts can inflate it under this package name.
 */
package com.selnolio.client.widget.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for zhanghai's MaterialRatingBar (me.zhanghai.android.materialratingbar:library). */
public class MaterialRatingBar extends me.zhanghai.android.materialratingbar.MaterialRatingBar {
    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
