/*
 * Replenishes the main account through LifePay: the sum screen starts an outside app with a
 * lifepay link. The test then hands the activity, as a new intent, the link that app would send
 * back. After that, the main balance rises by the sum and a success message shows.
 */
package ru.zenrenix.www.account.lifepayreplenish

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.account.Money
import ru.zenrenix.www.account.Money.await
import ru.zenrenix.www.account.Money.mainBalance
import ru.zenrenix.www.account.Money.shows
import ru.zenrenix.www.account.Money.clickRow
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.lifepayreplenish.presentation.LifePayReplenishFragment

@RunWith(RobolectricTestRunner::class)
class LifePayReplenishFragmentTest {

    // the LifePay app is opened with the sum; its return link reports the payment to the dispatch server, which credits the main account
    @Test
    fun replenishByLifePayAndItsReturnLink() {
        // The controller is kept so newIntent can be called on it later.
        val controller = Money.openAccountActivityController()
        val activity = controller.get()
        // Read before any payment, as the base for the final sum check.
        val before = activity.mainBalance()
        activity.await<BalanceFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .clickRow(activity.getString(R.string.replenish_by_life_pay))
        val view = activity.await<LifePayReplenishFragment>().requireView()
        view.findViewById<EditText>(R.id.edit_text_sum).setText("300")
        Money.click(view.findViewById(R.id.button_replenish))
        val lifePay = shadowOf(activity).nextStartedActivity.data!!
        // The entered 300 goes out as the amount query value 300.0.
        assertEquals("lifepay" to "300.0", lifePay.scheme to lifePay.getQueryParameter("amount"))

        // The nanoTime part gives each run a new payment number.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("lifepay111112://?number=lp-${System.nanoTime()}&pan=4111****1111&description=Balance&amount=300.0&created=1700000000"))
        // The activity itself takes the return link.
        assertEquals(activity.componentName, back.resolveActivity(activity.packageManager))
        controller.newIntent(back)
        // Exactly the paid 300 must be added to the earlier balance.
        StandIns.waitFor { activity.mainBalance() == before + 300f }
        StandIns.waitFor { activity.shows(activity.getString(R.string.success_replenishment)) }
    }
}
