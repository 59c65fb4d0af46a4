/*
 * Screen that lets the driver pick a shift to start. On view creation it builds a
 * StartShiftPresenter and attaches itself, which asks the network for selectable shifts, and it
 * shows a progress dialog until the presenter calls back. The presenter either passes a list to
 * showList or starts a shift itself. showList fills a RecyclerView whose item taps open a confirm
 * dialog, and update and onDetach close the waiting dialog. The header shows the main account
 * balance, green when zero or above and red when negative, and hides it when no balance is
 * emitted.
 */
package ru.zenrenix.www.shiftlist

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.AndroidEntryPoint

import java.util.NoSuchElementException

import javax.inject.Inject

import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.Storage.Shift.Shift
import ru.zenrenix.www.Storage.Shift.ShiftList
import ru.zenrenix.www.Storage.Shift.ShiftListAdapter
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.ui.MainActivity
import ru.zenrenix.www.utils.DialogMsg
import ru.zenrenix.www.utils.Utils

@AndroidEntryPoint
class StartShiftFragment : Hilt_StartShiftFragment(), View.OnClickListener, StartShiftContract {
    companion object {
        const val TAG_SELECT_SHIFT = "TAG_SELECT_SHIFT"
        /**
         * Held in the companion, so one dialog reference is shared by every instance; showWaiting
         * replaces it, and showList, update and onDetach cancel it.
         */
        var waitingStartShiftDialog: ProgressDialog? = null
    }

    @Inject
    lateinit var accountNetwork: AccountNetwork

    var adapter: ShiftListAdapter? = null
    var presenterStart: StartShiftPresenter? = null

    private lateinit var imageViewBack: ImageView
    private lateinit var textTop: TextView
    private lateinit var textTopInfo: TextView

    /**
     * Resolved once per instance from the application context, so these colours don't need the
     * fragment to be attached.
     */
    private val colorGreen = ContextCompat.getColor(Core.getApplication(), R.color.green_button)
    private val colorRed = ContextCompat.getColor(Core.getApplication(), R.color.red)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_shift_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageViewBack = view.findViewById(R.id.imageViewBack)
        textTop = view.findViewById(R.id.textTop)
        textTopInfo = view.findViewById(R.id.textTopInfo)

        presenterStart = StartShiftPresenter().apply { attachView(this@StartShiftFragment) }

        imageViewBack.setOnClickListener(this)
        textTop.text = Core.getString(R.string.s_selected_shift)

        // blockingFirst waits on the calling thread until the balance stream emits; a stream that
        // completes without a value throws NoSuchElementException, which becomes null and hides
        // the balance text.
        val mainAccountBalance = try {
            accountNetwork.observeMainAccountBalance().blockingFirst()
        } catch (e: NoSuchElementException) {
            null
        }

        if (mainAccountBalance != null) {
            textTopInfo.text = Utils.amnt2Str(mainAccountBalance)
            textTopInfo.setTextColor(if (mainAccountBalance >= 0) colorGreen else colorRed)
        } else {
            textTopInfo.visibility = View.GONE
        }

        showWaiting()

        val event = EventModel("on_show_shifts_list")
        (requireActivity() as? MainActivity)?.sendStatEvent(event)
    }

    override fun showList(list: ru.zenrenix.www.Storage.Shift.ShiftList?) {
        waitingStartShiftDialog?.cancel()
        // A null or empty list still closes the dialog but only shows a message, leaving any
        // earlier list in place.
        if (list == null || list.size() == 0) {
            Core.showMessage(R.string.s_not_shift)
            return
        }

        // The list can arrive after the view is gone, and requireView below would throw without
        // this check.
        if (view == null) return

        requireView().findViewById<RecyclerView>(R.id.recyclerViewShifts).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = ShiftListAdapter(list.shifts, this@StartShiftFragment::shiftItemClicked)
                .also { this@StartShiftFragment.adapter = it }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.imageViewBack) {
            (activity as MainActivity).home()
        }
    }

    private fun shiftItemClicked(shift: Shift) {
        // Items with shift id 0 open no confirm dialog.
        if (shift.shiftID == 0) return

        // The buy wording is used only when the shift needs buying and has a non-zero cost. A
        // shift that needs buying at cost 0F gets the plain wording, but startShift below still
        // receives isNeedBuy() unchanged.
        val message = if (shift.isNeedBuy() && shift.cost != 0F) {
            Core.getString(R.string.s_confirm_buy_and_selected_shift, "\"${shift.name}\"")
        } else {
            Core.getString(R.string.s_confirm_selected_shift, "\"${shift.name}\"")
        }
        DialogMsg(context).showMessageWithOkAndCancel(
            R.string.s_confirm_selected,
            message
        ) { result ->
            if (result) {
                presenterStart?.startShift(shift.isNeedBuy(), shift.shiftID)
                showWaiting()

                // Empties the shown list while the start request is pending; the adapter is read
                // from the RecyclerView, not from the adapter field.
                view?.let { (it.findViewById<View>(R.id.recyclerViewShifts) as RecyclerView).adapter as? ShiftListAdapter }
                    ?.clear()
            } else {
                // Declining hands control to the base class backKeyDown.
                super.backKeyDown()
            }
        }
    }

    override fun update() {
        waitingStartShiftDialog?.cancel()
    }

    private fun showWaiting() {
        // Without a context, no dialog is created and the previously stored dialog reference is
        // kept.
        waitingStartShiftDialog = ProgressDialog(context ?: return).apply {
            setMessage(Core.getString(R.string.waitMessage))
        }.also { it.show() }
    }

    override fun onDetach() {
        super.onDetach()
        // The shared reference is cleared as well as cancelled, so later showList or update calls
        // find null instead of this fragment's dialog.
        waitingStartShiftDialog?.cancel()
        waitingStartShiftDialog = null
        // Detaching the presenter drops its shift list subscription.
        presenterStart?.detach()
    }
}
