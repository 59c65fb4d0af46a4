/*
 * showList takes a nullable ShiftList, so an implementing view must cope with receiving none.
 */
package ru.zenrenix.www.shiftlist

import ru.zenrenix.www.Storage.Shift.ShiftList

/**
 * View of the shift list: gets the shifts offered for selection.
 */
interface StartShiftContract {

    fun showList(list: ShiftList?)
}
