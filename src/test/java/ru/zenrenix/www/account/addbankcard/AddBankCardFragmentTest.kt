/*
 * Goes from the balance screen to replenish and then to adding a card, and fills in the card form.
 * A number that fails the Luhn check leaves the add button disabled, while a good one enables it.
 * The added card is confirmed by entering the held sum, shows masked in the replenish list, and is
 * then removed through a confirmation dialog.
 */
package ru.zenrenix.www.account.addbankcard

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.answerDialog
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.Money.clickRow
import ru.zenrenix.www.account.Money.row
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardFragment
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.core.presentation.adapter.BankCardItem
import ru.zenrenix.www.account.replenish.presentation.ReplenishFragment
import ru.zenrenix.www.core.presentation.dialog.EditTextDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogFragment

@RunWith(RobolectricTestRunner::class)
class AddBankCardFragmentTest {

    // a card number that fails the Luhn check is refused; a good card is confirmed by the held sum, listed, then removed
    @Test
    fun addABankCardConfirmedByTheHeldSumThenRemoveIt() {
        // StandIns.payments is called before the screens reach the payments server.
        StandIns.payments()
        val activity = Money.openAccountActivity()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.btn_put_balance))
        val replenish = activity.await<ReplenishFragment>().requireView()
        val cards = replenish.findViewById<RecyclerView>(R.id.recycler_view)
        // More than one item means the list has loaded before the add button is pressed.
        StandIns.waitFor { (cards.adapter?.itemCount ?: 0) > 1 }
        Money.click(replenish.findViewById(R.id.button_add_bank_card))

        val view = activity.await<AddBankCardFragment>().requireView()
        val button = view.findViewById<Button>(R.id.button_add_bank_card)
        view.findViewById<EditText>(R.id.edit_text_phone).setText("+79001234567")
        view.findViewById<EditText>(R.id.edit_text_card_owner).setText("IVAN PETROV")
        view.findViewById<EditText>(R.id.edit_text_card_expiry_date).setText("1230")
        view.findViewById<EditText>(R.id.edit_text_card_cvv).setText("123")
        StandIns.waitFor { view.findViewById<CheckBox>(R.id.check_box_agreement).isShown }
        view.findViewById<CheckBox>(R.id.check_box_agreement).isChecked = true
        val number = view.findViewById<EditText>(R.id.edit_text_card_number)
        // The Luhn check doubles every second digit from the right: the eight 4s give 8 each, 64
        // in all, and the eight 2s add 16, making 80. That ends in 0 with a final 2, but comes to
        // 79 with a final 1, so this number fails.
        number.setText("4242424242424241")
        StandIns.waitFor { number.getError() != null }
        assertFalse(button.isEnabled)
        number.setText("4242424242424242")
        StandIns.waitFor { button.isEnabled }
        Money.click(button)

        // The held sum is entered as 1.0 in the confirmation dialog.
        activity.answerDialog<EditTextDialogFragment>("1.0")
        val list = activity.await<ReplenishFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val numbers = { (list.adapter as ListAdapter<*, *>).currentList.filterIsInstance<BankCardItem>().map { it.number } }
        // The list shows the first six and last four digits, with stars between them.
        StandIns.waitFor { "424242******4242" in numbers() }

        Money.click(list.row("424242******4242").findViewById(R.id.button_remove_bank_card))
        activity.answerDialog<MessageDialogFragment>()
        // Other cards remain after the removal, so the list is not empty.
        StandIns.waitFor { "424242******4242" !in numbers() && numbers().isNotEmpty() }
    }
}
