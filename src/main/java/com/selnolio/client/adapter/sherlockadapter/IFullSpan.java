/*
 * A single flag read per item to ask for a full-width row.
 */
package com.selnolio.client.adapter.sherlockadapter;

/**
 * An item that takes the full width in a StaggeredGridLayoutManager.
 */
public interface IFullSpan {
    boolean isFullSpan();
}
