package ru.zenrenix.www.map.routepointpicker.presentation

import moxy.MvpView

/**
 * The activity only hosts the picker sheet, so its view has no commands.
 */
interface RoutePointPickerActivityView : MvpView
