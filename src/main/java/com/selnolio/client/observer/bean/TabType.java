/*
 * Four plain constants with no fields or behaviour.
 */
package com.selnolio.client.observer.bean;

public enum TabType {
    HOME,
    FIND,
    LOOK,
    MINE
}
