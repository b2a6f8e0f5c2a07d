/*
 * Marks an item that carries child items of its own item type, with a flag that is set and read
 * through setExpandable and isExpandable.
 */
package com.selnolio.client.adapter.sherlockadapter;

import java.util.List;

/**
 * An item whose sub items are shown below it while it is expanded.
 */
public interface IExpandable<T extends IMultiItem> extends IMultiItem {
    List<T> getSubItems();

    boolean isExpandable();

    void setExpandable(boolean expandable);
}
