/*
 * Starts a shift, opens More and taps a crew state from the server's list. The test checks that
 * CrewStates' current state moves from Free to the tapped one only after the server answers. The
 * shift has to be on before More is opened, because the crew state list is looked up only after
 * that.
 */
package ru.zenrenix.www.ui.fragments

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.CrewStates
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.R
import ru.zenrenix.www.ShiftJobs
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.Storage.Shift.ShiftManager
import ru.zenrenix.www.view.MenuStateList
import ru.zenrenix.www.view.SimpleButton

@RunWith(RobolectricTestRunner::class)
class MenuStateFragmentTest {

    @After
    fun close() = ShiftJobs.close()

    // on shift, More shows the server's crew states; a tap sends the state and the server's answer becomes current
    @Test
    fun tapOnACrewStateSetsIt() {
        val main = ShiftJobs.openMain()
        // Crew states belong to a shift, so the shift is started and awaited first.
        Network.getInstance().startOrSelectShift()
        StandIns.waitFor { ShiftManager.getOnShift() }
        main.more()
        lateinit var list: MenuStateList
        // isShown must be true, not just a found view, since the list can exist while it is still
        // hidden.
        StandIns.waitFor { main.findViewById<MenuStateList>(R.id.crew_state_list)?.also { list = it }?.isShown == true }
        val buttons = ArrayList<android.view.View>()
        // findViewsWithText appends to the list, so it is cleared on each retry to avoid
        // duplicates piling up across polls.
        StandIns.waitFor { buttons.clear(); list.findViewsWithText(buttons, "Break", android.view.View.FIND_VIEWS_WITH_TEXT); buttons.isNotEmpty() }
        // Before the tap the current state is Free, so the later wait proves that the tap changed
        // it.
        assertEquals("Free", CrewStates.getCurrentCrewState().name)
        (buttons.first { it is SimpleButton }).performClick()
        // The nullable call matters because the current state can be null while the answer is
        // pending.
        StandIns.waitFor { CrewStates.getCurrentCrewState()?.name == "Break" }
    }
}
