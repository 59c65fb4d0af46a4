/*
 * Screen view contract. Moxy keeps only the last setState call and replays it to a view that
 * attaches again.
 */
package ru.zenrenix.www.core.presentation

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * View of a screen with a state S; the presenter hands over every new state.
 */
interface BaseView<S> : MvpView {

    @AddToEndSingle
    fun setState(state: S)
}
