/*
 * Mutable holder for a city name, city id and permission flag.
 */
package com.selnolio.client.observer.bean;

public class CityState {
    public String mCityName;
    public int mCityId;
    public boolean mHasPermission;
}
