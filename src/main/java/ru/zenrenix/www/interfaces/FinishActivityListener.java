/*
 * Declares one callback with no arguments and no result; the screen's owner implements it.
 */
package ru.zenrenix.www.interfaces;

/**
 * Callback that closes the screen waiting for the taximeter to finish.
 */
public interface FinishActivityListener {
    void finish();
}
