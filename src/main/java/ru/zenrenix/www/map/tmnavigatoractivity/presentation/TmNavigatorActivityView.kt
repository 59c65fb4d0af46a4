package ru.zenrenix.www.map.tmnavigatoractivity.presentation

import moxy.MvpView

/**
 * The activity only hosts the navigator fragment, so its view has no commands.
 */
interface TmNavigatorActivityView : MvpView
