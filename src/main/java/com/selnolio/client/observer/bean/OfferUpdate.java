/*
 * Holds a status code meant to be UPDATE_PRICE (1) or SUBSCRIBE (2).
 */
package com.selnolio.client.observer.bean;

public class OfferUpdate {
    public final static int UPDATE_PRICE=1;
    public final static int SUBSCRIBE=2;
    /**
     * 状态
     * UPDATE_PRICE 修改价格
     * SUBSCRIBE 预定
     */
    public int mUpdatePrice;
}
