/*
 * Binds a day header row, showing the date as dd.MM.yyyy and the day's signed total.
 */
package ru.zenrenix.www.account.operations.presentation.adapter

import android.view.View
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.account.databinding.ItemOperationDateBinding
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder

/**
 * Day header with the signed total of the day's operations.
 */
class OperationsDateViewHolder(itemView: View) : BaseViewHolder<OperationsDateItem>(itemView) {

    private val binding = ItemOperationDateBinding.bind(itemView)

    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    override fun bind(listItem: OperationsDateItem) {
        binding.textDate.text = listItem.date.format(dateFormatter)
        // %+.2f always prints a sign and two decimals, so 70.0 becomes +70.00 and -30.5 becomes
        // -30.50; the decimal separator follows the default locale.
        binding.textTotalSum.text = "%+.2f".format(listItem.totalSum)
    }
}
