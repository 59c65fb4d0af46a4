/*
 * Bit flags for the floating windows. Each constant is a distinct power of two, so
 * FLAG_BODY_MOVE_ENABLE | FLAG_WINDOW_FOCUSABLE_DISABLE is 5, and (flags & FLAG) != 0 tests a
 * single flag.
 */
package ru.zenrenix.www.consts;

/**
 * Flags of the floating StandOut windows, combined with | in getFlags().
 */
public final class StandOutFlags {
    // The window can be moved by dragging its body
    public static final int FLAG_BODY_MOVE_ENABLE = 1 << 0;
    // No drop-down menu on the window
    public static final int FLAG_ADD_FUNCTIONALITY_DROP_DOWN_DISABLE = 1 << 1;
    // The window never takes the key focus
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 2;
    // No notification is shown for the window
    public static final int FLAG_WINDOW_NOTIFICATION_DISABLE = 1 << 3;

    private StandOutFlags() {
    }
}
