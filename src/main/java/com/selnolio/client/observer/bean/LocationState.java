/*
 * Mutable holder for a success flag plus a city name and city id.
 */
package com.selnolio.client.observer.bean;

public class LocationState {
    /**
     * 是否定位成功
     */
    public boolean mSuccess;
    /**
     * 城市名称
     */
    public String mCityName;
    /**
     * 城市ID
     */
    public int mCityId;
}
