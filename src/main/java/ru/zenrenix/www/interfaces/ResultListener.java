/*
 * A single callback whose Object result the receiver must cast according to resultCode.
 */
package ru.zenrenix.www.interfaces;

/**
 * Callback with a result code and a value that depends on the code.
 */
public interface ResultListener {
    void onResult(int resultCode, Object result);
}
