/*
 * Four distance modes, each with its own check. The last check groups every mode that needs the
 * on-board computer.
 */
package ru.zenrenix.www.misc;

/**
 * How the taximeter measures the distance: by GPS, by the on-board computer (OBD), or by one of them
 * and by the other while the first gives no fresh data.
 */
public enum DistDetermination {
    FirstGPS,
    FirstOnBoard,
    FirstGPSLaterOnBoard,
    FirstOnBoardLaterGPS;

    public boolean isFirstGPS() {
        return this == FirstGPS;
    }

    public boolean isFirstOnBoard() {
        return this == FirstOnBoard;
    }

    public boolean isFirstGPSLaterOnBoard() {
        return this == FirstGPSLaterOnBoard;
    }

    public boolean isFirstOnBoardLaterGPS() {
        return this == FirstOnBoardLaterGPS;
    }

    // The on-board computer must be connected for the taximeter
    public boolean isUseOnBoardForTaximeter() {
        // Every mode except pure GPS reads the on-board computer, FirstGPSLaterOnBoard included,
        // even though there it serves only as the fallback.
        return this != FirstGPS;
    }
}
