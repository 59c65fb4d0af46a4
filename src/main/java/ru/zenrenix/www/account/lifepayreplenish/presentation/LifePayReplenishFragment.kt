/*
 * Shows the account being topped up, turns typed text into a sum for the presenter, and opens an
 * external app through a lifepay link when asked. Each edit of the sum goes to the presenter,
 * which answers through renderButtonReplenish and showLifePayApplication. The text listener is
 * attached in onViewCreated and removed in onDestroyView, so it lives only as long as the view.
 * The card reader links go to the router.
 */
package ru.zenrenix.www.account.lifepayreplenish.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.presentation.AccountParcelable
import ru.zenrenix.www.account.databinding.FragmentLifePayReplenishBinding
import ru.zenrenix.www.account.lifepayreplenish.domain.DriverInfo
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.utils.TextChangedListener

@AndroidEntryPoint
class LifePayReplenishFragment : Hilt_LifePayReplenishFragment(), LifePayReplenishView {

    companion object {
        /**
         * Keeps the account in the arguments under ARGUMENT_ACCOUNT, so it survives the fragment
         * being recreated.
         */
        fun newInstance(account: AccountParcelable): LifePayReplenishFragment {
            val fragment = LifePayReplenishFragment()
            fragment.arguments = bundleOf(ARGUMENT_ACCOUNT to account)

            return fragment
        }

        const val ARGUMENT_ACCOUNT = "ARGUMENT_ACCOUNT"
    }

    private val sumTextChangedListener = object : TextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The comma becomes a dot, so "12,5" parses as 12.5. Unparsable text such as "1.2.3"
            // gives 0f.
            val sum = s.toString().replace(',', '.').toFloatOrNull() ?: 0f
            presenter.onReplenishSumChanged(sum)
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentLifePayReplenishBinding {
        return FragmentLifePayReplenishBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.editTextSum.addTextChangedListener(sumTextChangedListener)

        binding.textCardReaderSettings.setThrottleClickListener {
            router.navigateToPreferencesFunctional(requireContext())
        }

        binding.textCardReaderBluetooth.setThrottleClickListener {
            router.navigateToBluetoothSettings(requireContext())
        }

        binding.buttonReplenish.setThrottleClickListener { presenter.onButtonReplenishClick() }
    }

    override fun onDestroyView() {
        // The listener is removed before the view goes, and the same instance is added again if
        // the view is recreated.
        binding.editTextSum.removeTextChangedListener(sumTextChangedListener)

        super.onDestroyView()
    }

    override fun renderAccount(account: Account) {
        with(binding.layoutAccount) {
            accountName.text = if (account.isMain) {
                getString(R.string.s_main_account)
            } else {
                account.name
            }

            // Shows two decimals, so 1234.5 with currency X becomes "1234.50 X". The format
            // follows the default locale, so the separator may be a comma.
            accountSum.text = "${"%.2f".format(account.sum)} ${account.currency}"
        }
    }

    override fun renderButtonReplenish(isEnabled: Boolean) {
        binding.buttonReplenish.isEnabled = isEnabled
    }

    override fun showLifePayApplication(driverInfo: DriverInfo, replenishSum: Float) {
        var description = ""

        // The crew part ends with ", " in case a driver name follows. If the name is empty, trim
        // and removeSuffix drop the trailing comma, so crew 12 alone gives "<crew label> 12".
        if (driverInfo.driverCrewCode.isNotEmpty()) {
            description += "${getString(R.string.s_description_balance_crew)} ${driverInfo.driverCrewCode}, "
        }

        if (driverInfo.driverName.isNotEmpty()) {
            description += "${getString(R.string.s_description_balance_driver)} ${driverInfo.driverName}"
        }

        description = description.trim().removeSuffix(",")

        // Values are joined straight into a query string. The amount uses the Float's text form,
        // so 150f is sent as 150.0. Currency is fixed and customer_phone is left empty.
        val parameters = StringBuilder()
            .append("description=$description&")
            .append("amount=$replenishSum&")
            .append("currency=643&")
            .append("app_id=YOUR_APP_ID&")
            .append("additional_data=balance&")
            .append("customer_phone=")
            .toString()

        val uri = Uri.parse("lifepay://?$parameters")

        val intent = Intent().apply { data = uri }

        // The intent has only the lifepay data URI, with no action or component. If no app handles
        // it, startActivity throws ActivityNotFoundException, and a snackbar naming LifePay is
        // shown at the button.
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            showSnackbar(getString(R.string.err_app_not_found, "LifePay"), binding.buttonReplenish)
        }
    }
}
