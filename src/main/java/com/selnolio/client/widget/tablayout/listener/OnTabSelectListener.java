/*
 * Callback the tab layout calls with the position of the tab the user tapped.
 */
package com.selnolio.client.widget.tablayout.listener;

/**
 * Tab taps of a CommonTabLayout: onTabSelect for another tab, onTabReselect for the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
