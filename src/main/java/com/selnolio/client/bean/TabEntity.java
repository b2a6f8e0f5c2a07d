/*
 * Holds one title string and gives it to the tab layout through CustomTabEntity; nothing else is
 * stored.
 */
package com.selnolio.client.bean;

import com.selnolio.client.widget.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab.
 */
public class TabEntity implements CustomTabEntity {
    private String mTitle;

    public TabEntity(String title) {
        mTitle = title;
    }

    @Override
    public String getTabTitle() {
        return mTitle;
    }
}
