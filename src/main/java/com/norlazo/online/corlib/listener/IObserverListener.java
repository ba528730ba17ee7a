/*
 * Observer callback whose update method receives a single string key.
 */
package com.norlazo.online.corlib.listener;

public interface IObserverListener {

    void update(String key);
}
