/*
 * Sets the enabled flag on a view and then, depth first, on every descendant, because setEnabled
 * on a ViewGroup does not reach its children.
 */
package com.qiyukf.unicorn.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil2 {

    /**
     * 设置view及其子view的Enable
     */
    public static void setEnabledRecursive(View view, boolean enable) {
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enable);
            }
        }
    }

}
