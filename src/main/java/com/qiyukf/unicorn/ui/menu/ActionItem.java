/*
 * A title-bar menu entry defined by its ActionType. The title is copied from the type when init
 * runs, only MORE has icons, and equals and hashCode compare the type alone, so two items of the
 * same type count as equal in sets and comparisons.
 */
package com.qiyukf.unicorn.ui.menu;

import android.content.Context;

import com.qiyukf.unicorn.R;

/**
 * 标题栏菜单项；类型相同的两项视为同一项（标题由类型而来），菜单据此判断是否需要重建
 */
public final class ActionItem {

    public enum ActionType {
        MORE("更多"),
        TRUNCATE_TITLE(""),
        EVALUATE("评价");

        private final String title;

        ActionType(String title) {
            this.title = title;
        }
    }

    private final ActionType type;
    private String title;

    public ActionItem(ActionType type) {
        this.type = type;
    }

    /**
     * Fills in the default title of the type; called before any view reads the item.
     */
    public void init(Context context) {
        // getTitle returns null until this runs. Because title has no setter here, the first call
        // copies the type's title and later calls change nothing.
        if (title == null) {
            title = type.title;
        }
    }

    public String getTitle() {
        return title;
    }

    public int getLightIconRes() {
        // 0 means there is no icon resource, so EVALUATE and TRUNCATE_TITLE get 0 in both themes.
        return type == ActionType.MORE ? R.drawable.ysf_ic_menu_more_light : 0;
    }

    public int getDarkIconRes() {
        return type == ActionType.MORE ? R.drawable.ysf_ic_menu_more_dark : 0;
    }

    /**
     * No item has a remote icon yet, so the resource icons are used.
     */
    public String getIconUrl() {
        return null;
    }

    public ActionType getType() {
        return type;
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ActionItem && ((ActionItem) o).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
