/*
 * A single no-argument callback that carries nothing about what changed.
 */
package ru.zenrenix.www.interfaces;

/**
 * Callback that asks a view to refresh itself.
 */
public interface UpdateListener {
    void update();
}
