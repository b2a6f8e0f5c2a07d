/*
 * Holds a single public int count and nothing else.
 */
package com.selnolio.client.observer.bean;

public class OfferState {
    /**
     * 报价房源数量
     */
    public int mCount;
}
