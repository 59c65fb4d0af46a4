/*
 * A single callback that passes the new value as an untyped Object for the receiver to cast.
 */
package ru.zenrenix.www.interfaces;

/**
 * Callback that hands a view a new value.
 */
public interface UpdateValueListener {
    void update(Object value);
}
