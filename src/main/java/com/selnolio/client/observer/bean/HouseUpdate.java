/*
 * Holds an action code meant to be ACTION_ADD (1) or ACTION_EDIT (2).
 */
package com.selnolio.client.observer.bean;

public class HouseUpdate {
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;
    /**
     * ACTION_ADD>添加了房源
     * ACTION_EDIT>修改了房源
     */
    public int mAction;
}
