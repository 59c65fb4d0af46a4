package ru.zenrenix.www.categorymessages.domain;

import io.reactivex.Observable;
import ru.zenrenix.www.core.domain.Interactor;

/**
 * A Java interface: the model overrides getCategoryMessages and the presenter reads it as the
 * property categoryMessages.
 */
public interface CategoryMessagesInteractor extends Interactor<CategoryMessagesState> {

    /**
     * Keeps the categories of the state up to date while subscribed.
     */
    Observable<Object> getCategoryMessages();
}
