/*
 * Stand-in of androidx.room.EmptyResultSetException (room-rxjava2), which is not served at a
 * version matching room-runtime 2.4.2: the error of a Single query that finds no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
