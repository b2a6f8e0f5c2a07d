/*
 * Four constants naming filter dimensions, with no fields or behaviour.
 */
package com.selnolio.client.observer.bean;

public enum  FiltrateDimens {
    /**
     *行政区
     */
    DISTRICT,
    /**
     *排序
     */
    SORT,
    /**
     *商圈区域
     */
    AREA,
    /**
     * 全部筛选
     */
    FILTRATE
}
