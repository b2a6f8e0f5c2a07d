/*
 * Callback contract: getType gives the registration key class, and notify receives events of that
 * class.
 */
package com.selnolio.client.observer;

public interface Observer<T> {
    Class<T> getType();
    void notify(T t);
}
