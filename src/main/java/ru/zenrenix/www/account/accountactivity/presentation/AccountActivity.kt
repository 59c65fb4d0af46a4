/*
 * Hosts the account screens in one fragment container, starting at the balance screen and swapping
 * in other screens when fragments call the navigate methods. New intents are checked for a payment
 * URI whose scheme contains the payment prefix; if all five query parameters parse, an
 * AccountPayment goes to the presenter, which later triggers the success snackbar through the view
 * contract. Every new intent then returns the container to the balance screen.
 */
package ru.zenrenix.www.account.accountactivity.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.accountactivity.domain.AccountPayment
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardAgreementFragment
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardFragment
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardWebConfirmationFragment
import ru.zenrenix.www.account.balance.presentation.BalanceFragment
import ru.zenrenix.www.account.core.domain.BankCardOperationType
import ru.zenrenix.www.account.core.presentation.AccountParcelable
import ru.zenrenix.www.account.databinding.ActivityAccountBinding
import ru.zenrenix.www.account.lifepayreplenish.presentation.LifePayReplenishFragment
import ru.zenrenix.www.account.operations.presentation.OperationsFragment
import ru.zenrenix.www.account.replenish.presentation.ReplenishFragment
import ru.zenrenix.www.account.replenish.presentation.ReplenishWebConfirmationFragment
import ru.zenrenix.www.account.terminalaccount.presentation.TerminalAccountFragment
import ru.zenrenix.www.account.virtualaccount.presentation.VirtualAccountFragment
import ru.zenrenix.www.account.withdrawal.presentation.WithdrawalFragment
import ru.zenrenix.www.core.domain.LogUtils

@AndroidEntryPoint
internal class AccountActivity : Hilt_AccountActivity<ActivityAccountBinding>(), AccountActivityView {

    companion object {
        /**
         * Only used appended to "lifepay" in the scheme check in onNewIntent.
         */
        const val LIFE_PAY_REPLENISH_BALANCE_ID = "111112"

        /**
         * Callers need no reference to the activity; the flag suppresses the start transition.
         */
        fun show(context: Context) {
            val intent = Intent(context, AccountActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
            context.startActivity(intent)
        }
    }

    /**
     * Inflates the activity binding from this activity's layoutInflater.
     */
    override fun inflateBinding() = ActivityAccountBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A WebView is instantiated once before setup on API 24+; the instance is not kept
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WebView(this)
        }

        super.onCreate(savedInstanceState)

        // Phones are locked to portrait; tablets keep whatever orientation the system chooses.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Only on first creation: after recreation the fragment manager restores the current
        // fragment and back stack, and adding balance again would replace the restored screen.
        if (savedInstanceState == null) {
            navigateToBalance()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        LogUtils.debug("AccountActivity: onNewIntent, ${intent?.data}")
        // The scheme match uses contains, so any scheme holding the full prefix qualifies. Each
        // read is wrapped in runCatching because getQueryParameter throws on non-hierarchical
        // URIs, and a throw becomes null instead.
        intent?.data?.let { uri ->
            if (uri.scheme?.contains("lifepay$LIFE_PAY_REPLENISH_BALANCE_ID") == true) {
                val number = runCatching { uri.getQueryParameter("number") }.getOrNull()
                val pan = runCatching { uri.getQueryParameter("pan") }.getOrNull()
                val description = runCatching { uri.getQueryParameter("description") }.getOrNull()
                // Parsed as Float, e.g. "150.50" becomes 150.5f; unparsable text becomes null and
                // blocks the payment.
                val amount = runCatching { uri.getQueryParameter("amount") }.getOrNull()?.toFloatOrNull()
                // Parsed as Int, so "abc" or a value beyond Int range becomes null and blocks the
                // payment.
                val created = runCatching { uri.getQueryParameter("created") }.getOrNull()?.toIntOrNull()
                // All five values are required; if any is missing or unparsable the intent is
                // ignored silently.
                if (
                    number != null &&
                    pan != null &&
                    description != null &&
                    amount != null &&
                    created != null
                ) {
                    (presenter as AccountActivityPresenter).onReplenishBalanceByLifePay(
                        AccountPayment(number, pan, description, amount, created)
                    )
                }
            }
        }

        // Runs whether or not the URI matched, replacing the current fragment without touching the
        // back stack.
        navigateToBalance()
    }

    /**
     * Called through the view state when the presenter sees isPaymentConfirmed become true.
     */
    override fun showConfirmationPaymentMessage() {
        val message = getString(R.string.success_replenishment)
        showSnackbar(message)
    }

    /**
     * Balance is the root screen and is never added to the back stack.
     */
    private fun navigateToBalance() {
        showFragment(BalanceFragment.newInstance())
    }

    /**
     * Called by fragments of this module; every screen after balance is pushed to the back stack,
     * so Back returns to the screen that opened it.
     */
    internal fun navigateToOperations(account: AccountParcelable) {
        showFragment(
            OperationsFragment.newInstance(account),
            isAddToBackStack = true
        )
    }

    internal fun navigateToReplenish(account: AccountParcelable) {
        showFragment(
            ReplenishFragment.newInstance(account),
            isAddToBackStack = true
        )
    }

    internal fun navigateToLifePayReplenish(account: AccountParcelable) {
        showFragment(
            LifePayReplenishFragment.newInstance(account),
            isAddToBackStack = true
        )
    }

    /**
     * requestCode is passed along to the confirmation fragment together with the url it loads.
     */
    internal fun navigateToReplenishWebConfirmation(
        requestCode: String,
        url: String
    ) {
        showFragment(
            ReplenishWebConfirmationFragment.newInstance(requestCode, url),
            isAddToBackStack = true
        )
    }

    internal fun navigateToWithdrawal(account: AccountParcelable) {
        showFragment(
            WithdrawalFragment.newInstance(account),
            isAddToBackStack = true
        )
    }

    internal fun navigateToVirtualAccount() {
        showFragment(
            VirtualAccountFragment.newInstance(),
            isAddToBackStack = true
        )
    }

    internal fun navigateToTerminalAccounts() {
        showFragment(
            TerminalAccountFragment.newInstance(),
            isAddToBackStack = true
        )
    }

    internal fun navigateToAddBankCard(
        requestCode: String,
        bankCardOperationType: BankCardOperationType
    ) {
        showFragment(
            AddBankCardFragment.newInstance(requestCode, bankCardOperationType),
            isAddToBackStack = true
        )
    }

    internal fun navigateToAddBankCardWebConfirmation(
        requestCode: String,
        url: String
    ) {
        showFragment(
            AddBankCardWebConfirmationFragment.newInstance(requestCode, url),
            isAddToBackStack = true
        )
    }

    internal fun navigateToAddBankCardAgreement(agreementText: String) {
        showFragment(
            AddBankCardAgreementFragment.newInstance(agreementText),
            isAddToBackStack = true
        )
    }

    /**
     * Replaces whatever fragment is in fragment_container_view; entries added here carry no name.
     * commit() schedules the transaction asynchronously and must run before the activity saves its
     * state.
     */
    private fun showFragment(
        fragment: Fragment,
        isAddToBackStack: Boolean = false
    ) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .apply {
                if (isAddToBackStack) {
                    addToBackStack(null)
                }
            }
            .commit()
    }
}
