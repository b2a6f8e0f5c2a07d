/*
 * Supplies the title text a tab layout shows for one tab entry.
 */
package com.selnolio.client.widget.tablayout.listener;

/**
 * One tab of a CommonTabLayout.
 */
public interface CustomTabEntity {
    String getTabTitle();
}
