/*
 * Holds a single public boolean flag and nothing else.
 */
package com.selnolio.client.observer.bean;

public class CollectState {
    /**
     * 收藏状态是否发生变化
     */
    public boolean mChange;
}
