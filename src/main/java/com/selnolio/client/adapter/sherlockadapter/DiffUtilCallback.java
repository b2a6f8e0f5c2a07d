/*
 * Lets the caller say whether an old and a new item are the same entry, whether its shown contents
 * changed, and what partial payload, if any, to bind.
 */
package com.selnolio.client.adapter.sherlockadapter;

import android.support.annotation.Nullable;

/**
 * Item comparison used by ExpandableAdapter.setData to compute a DiffUtil update.
 */
public interface DiffUtilCallback<T> {
    boolean areItemsTheSame(T oldItem, T newItem);

    boolean areContentsTheSame(T oldItem, T newItem);

    @Nullable
    Object getChangePayload(T oldItem, T newItem);
}
