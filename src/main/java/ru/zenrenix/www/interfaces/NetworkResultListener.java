/*
 * Callback that receives a single boolean success flag for a network result.
 */
package ru.zenrenix.www.interfaces;

public interface NetworkResultListener {
    void onResult(final boolean success);
}
