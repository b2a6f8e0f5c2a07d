/*
 * Adds no behavior of its own; the two-argument constructor is the one Android uses when inflating
 * the view from an XML layout.
 */
package com.selnolio.client.widget.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for Alibaba's UltraViewPager (com.alibaba.android:ultraviewpager); ScrollMode and Orientation are inherited. */
public class UltraViewPager extends com.tmall.ultraviewpager.UltraViewPager {
    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
