/*
 * Holds a tab index meant to take TAB_DETAIL (0) or TAB_OFFER (1).
 */
package com.selnolio.client.observer.bean;

public class DemandTab {
    public static final int TAB_DETAIL = 0;
    public static final int TAB_OFFER = 1;
    /**
     * TAB_DETAIL
     * TAB_OFFER
     */
    public int mIndex;
}
