/*
 * Holds a single public boolean success flag and nothing else.
 */
package com.selnolio.client.observer.bean;

public class SubscribeState {
    /**
     * 问房成功标识
     */
    public boolean mSuccess;
}
