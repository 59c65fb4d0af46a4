/*
 * Two callbacks: one for visibility, and one for whether the collection is in use, with a flag set
 * when it is the default.
 */
package ru.zenrenix.www.interfaces;

/**
 * Tells a view that a settings collection was shown/hidden or switched on/off.
 */
public interface UpdateCollectionListener {
    void changeVisible(boolean visible);
    void changeUse(boolean use, boolean isDefault);
}
