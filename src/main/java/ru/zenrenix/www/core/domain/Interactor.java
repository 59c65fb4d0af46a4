/*
 * Contract for a holder of screen state S. The state is readable at once or as a Single,
 * observable as a stream, and replaceable through the updateState overloads.
 */
package ru.zenrenix.www.core.domain;

import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;

/**
 * State holder of a screen: the presenter observes it and restores it after recreation.
 * Java, so that Kotlin callers read the state both as {@code state} and as {@code getState()}.
 */
public interface Interactor<S> {

    Observable<S> observeState();

    void restoreState(S state);

    void updateState(S state);

    S getState();

    Single<S> getReactiveState();

    default void setState(S state) {
        updateState(state);
    }

    /**
     * Replaces the state with the one that update makes from the current one.
     */
    default void updateState(Function1<S, S> update) {
        // Reads and then writes through two separate calls, so update sees whatever getState
        // returns at that moment.
        updateState(update.invoke(getState()));
    }
}
