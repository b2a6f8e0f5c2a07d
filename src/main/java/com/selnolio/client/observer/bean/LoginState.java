/*
 * Holds a login flag and an identity string compared against "1" or "2".
 */
package com.selnolio.client.observer.bean;

public class LoginState {
    public final static String TYPE_USER = "1";
    public final static String TYPE_OWNER = "2";
    public boolean mLogin;
    /**
     * TYPE_USER>用户
     * TYPE_OWNER>房主
     */
    public String mIdentity;

    /**
     * Compares from the constant side, so a null mIdentity yields false instead of throwing.
     */
    public boolean isWoner() {
        return TYPE_OWNER.equals(mIdentity);
    }
}
