/*
 * Holds two int codes, 0 and 1, and has no instance state.
 */
package com.selnolio.client.observer.bean;

public class ChanceState {
    public final static int SUCCESS = 0;
    public final static int DEFEATED = 1;
}
