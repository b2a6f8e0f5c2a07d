/*
 * Holds an action code meant to be ACTION_EDIT (1) or ACTION_DELETE (2).
 */
package com.selnolio.client.observer.bean;

public class DemandUpdate {
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_DELETE =2;
    /**
     * ACTION_EDIT>修改了需求
     * ACTION_DELETE>删除了需求
     */
    public int mAction;
}
