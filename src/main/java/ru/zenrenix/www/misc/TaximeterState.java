/*
 * Names the phases of a taximeter and groups them through boolean queries, so callers test a set
 * of phases instead of single constants. The sets overlap: Started, Moving and Waiting count as
 * started and run the timer, Stoped is started without a running timer, and only Started and
 * Moving count distance.
 */
package ru.zenrenix.www.misc;

/**
 * State of the taximeter: reset, initialised by the tariff, running (moving or waiting), stopped,
 * calculating the route by TM, terminated (the bill is shown) and finished.
 */
public enum TaximeterState {
    None,
    Reseted,
    Inited,
    Started,
    Moving,
    Waiting,
    Stoped,
    CalcRoute,
    Terminated,
    Finish;

    // The saved name, None when unknown
    public static TaximeterState parse(String name) {
        // valueOf matches the exact constant name and throws on null or on an unknown name; both
        // cases fall to None, so "stoped" in lower case also gives None.
        try {
            return valueOf(name);
        } catch (Exception e) {
            return None;
        }
    }

    public boolean isNone() {
        return this == None;
    }

    public boolean isInited() {
        return this == Inited;
    }

    // The trip's tariff has run InitCalc: any state after the reset but moving to the client and waiting there
    public boolean isInitialized() {
        return this != None && this != Reseted && this != Moving && this != Waiting;
    }

    public boolean isStarted() {
        return this == Started || this == Moving || this == Waiting || this == Stoped;
    }

    public boolean isMoving() {
        return this == Moving;
    }

    public boolean isWaiting() {
        return this == Waiting;
    }

    public boolean isStoped() {
        return this == Stoped;
    }

    public boolean isCalcRouteByTM() {
        return this == CalcRoute;
    }

    public boolean isTerminated() {
        return this == Terminated;
    }

    public boolean isFinish() {
        return this == Finish;
    }

    // The taximeter counts (its timer runs)
    public boolean isTaximeterStarted() {
        return this == Started || this == Moving || this == Waiting;
    }

    /**
     * Same set as isTaximeterStarted, so Stoped keeps the timer off.
     */
    public boolean isStartTaximeterTimer() {
        return isTaximeterStarted();
    }

    // The distance is counted
    public boolean isCalcDistance() {
        return this == Started || this == Moving;
    }

    // The trip is over, waiting cannot start
    public boolean isCanNotStartWaiting() {
        return this == CalcRoute || this == Terminated;
    }
}
