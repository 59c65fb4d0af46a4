/*
 * Walks the virtual-account screen through three actions in order: switching to the lite card,
 * removing the account, and adding a new one by phone. It starts from a visible account whose
 * status reads disconnected. Each UI step is followed by a wait on both the screen and the gate's
 * /api/v2/accounts answer, so the test checks that the action reached the gate and not just the
 * view. The steps build on each other: removal needs the existing account, and adding uses the add
 * layout shown once the list is empty.
 */
package ru.zenrenix.www.account.virtualaccount

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.answerDialog
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.Money.clickRow
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.virtualaccount.presentation.VirtualAccountFragment
import ru.zenrenix.www.core.presentation.dialog.EditTextDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogFragment

@RunWith(RobolectricTestRunner::class)
class VirtualAccountFragmentTest {

    // the gate's virtual account is switched to the lite card, removed, and a new one added by phone
    @Test
    fun switchRemoveAndAddTheVirtualAccount() {
        StandIns.payments()
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.virtual_cards))
        val view = activity.await<VirtualAccountFragment>().requireView()
        val account = view.findViewById<View>(R.id.layout_virtual_account)
        val add = view.findViewById<View>(R.id.layout_add_virtual_account)
        // status is a lambda so that every call rereads the current text of the status view.
        val status = { view.findViewById<TextView>(R.id.text_virtual_account_status).text.toString() }
        StandIns.waitFor { account.visibility == View.VISIBLE && status() == activity.getString(R.string.disconnected) }

        Money.click(view.findViewById(R.id.radio_button_replenish_to_lite_card))
        StandIns.waitFor { status() == activity.getString(R.string.virtual_card_connected) }
        // The gate confirms the switch when "enabled":true appears in its accounts JSON.
        StandIns.waitFor { Money.gate("GET", "/api/v2/accounts").contains("\"enabled\":true") }

        Money.click(view.findViewById(R.id.image_remove_virtual_account))
        // The remove icon opens a MessageDialogFragment, which is answered here before the removal
        // is awaited.
        activity.answerDialog<MessageDialogFragment>()
        // An empty data array at the gate and the add layout being visible together mark the
        // account as gone.
        StandIns.waitFor { add.visibility == View.VISIBLE && Money.gate("GET", "/api/v2/accounts") == "{\"data\":[]}" }

        Money.click(view.findViewById(R.id.image_add_virtual_account))
        // The phone number is typed into the EditTextDialogFragment that the add icon opens.
        activity.answerDialog<EditTextDialogFragment>("79001234567")
        // The new account is recognised at the gate by an id containing "va-".
        StandIns.waitFor { account.visibility == View.VISIBLE && Money.gate("GET", "/api/v2/accounts").contains("va-") }
    }
}
