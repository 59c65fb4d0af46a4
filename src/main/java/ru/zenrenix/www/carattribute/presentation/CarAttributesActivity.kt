/*
 * Shows the car's attributes as a list and edits them in dialogs, passing every change to
 * CarAttributesPresenter. Each row type has a view holder creator, and a click on the row opens
 * the matching dialog: a text field with number checks, a single-choice list, or date and time
 * pickers. Every confirmed value reaches the presenter as a string through
 * onAttributeValueChanged. Booleans arrive as true or false, and dates arrive as epoch
 * milliseconds. The send button and both back paths go to the presenter, which later calls
 * routeToPoll and finishActivity on this activity.
 */
package ru.zenrenix.www.carattribute.presentation

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import ru.zenrenix.www.R
import ru.zenrenix.www.carattribute.presentation.adapter.CarAttributeBoolViewHolderCreator
import ru.zenrenix.www.carattribute.presentation.adapter.CarAttributeEditTextViewHolderCreator
import ru.zenrenix.www.carattribute.presentation.adapter.CarAttributeEnumViewHolderCreator
import ru.zenrenix.www.carattribute.presentation.adapter.CarAttributeItemType
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.extensions.toEpochMilli
import ru.zenrenix.www.core.presentation.extensions.trimDot
import ru.zenrenix.www.core.presentation.extensions.trimZero
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeDateItem
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeDateViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeEditTextItem
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeEnumItem
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.databinding.ActivityCarAttributesBinding
import ru.zenrenix.www.misc.Enums

@AndroidEntryPoint
class CarAttributesActivity : Hilt_CarAttributesActivity(), CarAttributesView {

    companion object {

        /**
         * Intent extra key; show writes it and isStartedShiftNow reads it.
         */
        const val ARGUMENT_IS_STARTED_SHIFT_NOW = "ARGUMENT_IS_STARTED_SHIFT_NOW"

        /**
         * isStartedShiftNow: opened right after the shift start, when polls wait for this screen.
         */
        fun show(context: Context, isStartedShiftNow: Boolean) {
            Intent(context, CarAttributesActivity::class.java).apply {
                putExtra(ARGUMENT_IS_STARTED_SHIFT_NOW, isStartedShiftNow)
                // Assigning flags replaces any flags already on the intent rather than adding to
                // them.
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
                .let(context::startActivity)
        }
    }

    /**
     * Falls back to false when the activity was started without the extra.
     */
    private val isStartedShiftNow: Boolean by unsafeLazy {
        intent.getBooleanExtra(ARGUMENT_IS_STARTED_SHIFT_NOW, false)
    }

    /**
     * The two date creators share showDateDialog but register under separate view types, DATE_ITEM
     * and DATE_TIME_ITEM. The boolean callback sends checked.toString(), so the presenter receives
     * "true" or "false".
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                CarAttributeBoolViewHolderCreator { item, checked ->
                    presenter.onAttributeValueChanged(item.attributeId, checked.toString())
                },
                CarAttributeEditTextViewHolderCreator(::showEditTextDialog),
                CarAttributeEnumViewHolderCreator(::showEnumDialog),
                AttributeDateViewHolderCreator(CarAttributeItemType.DATE_ITEM.ordinal, ::showDateDialog),
                AttributeDateViewHolderCreator(CarAttributeItemType.DATE_TIME_ITEM.ordinal, ::showDateDialog)
            )
        }
    }

    override fun inflateBinding(): ActivityCarAttributesBinding =
        ActivityCarAttributesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.centeredToolbar.title = getString(R.string.car_attributes_title)
        // The toolbar arrow and the system back both go through presenter.onBackClick, so every
        // exit runs the same close path.
        binding.centeredToolbar.setNavigationOnClickListener { presenter.onBackClick() }
        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this) { presenter.onBackClick() }

        with(binding.recyclerview) {
            adapter = this@CarAttributesActivity.adapter
            layoutManager = LinearLayoutManager(context)
        }

        binding.buttonSend.setThrottleClickListener { presenter.onSendClick() }
    }

    override fun renderAttributeList(attributeList: List<BaseListItem>) {
        adapter.submitList(attributeList)
    }

    /**
     * Polls are held back only while the screen opened at the shift start is showing.
     */
    override fun routeToPoll(poll: Pair<Int, Int>) {
        // When isStartedShiftNow is false the poll is dropped here. The presenter still calls
        // finishActivity afterwards.
        if (isStartedShiftNow) router.navigateToPoll(this, poll)
    }

    override fun finishActivity() {
        finish()
    }

    private fun showEditTextDialog(item: AttributeEditTextItem) {
        val isNumber = Enums.AttrValueTypeEnum.value(item.attributeType).isFloat
        val editText = EditText(this).apply {
            setText(item.itemValue)
            setSelection(text.length)
            // The signed flag is added only when the lower limit is negative. For example, a limit
            // of -10 lets the user type a minus sign, and a limit of 0 does not.
            if (isNumber) {
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        (if (item.floatMinValue < 0) InputType.TYPE_NUMBER_FLAG_SIGNED else 0)
            } else if (item.strMaxLen > 0) {
                filters = arrayOf(InputFilter.LengthFilter(item.strMaxLen))
            }
        }

        AlertDialog.Builder(this)
            .setTitle(item.name)
            .setView(editText)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val value = editText.text.toString().trim()
                // A number must parse and stay within the limits when any are set.
                val number = value.toFloatOrNull()
                // Empty input and text input always pass. For limits 0..100, "50" passes and "150"
                // or "abc" fail. When floatMaxValue is not above floatMinValue, for example 0 and
                // 0, any number that parses is accepted.
                val isValid = !isNumber || value.isEmpty() || (number != null &&
                        (item.floatMaxValue <= item.floatMinValue || number in item.floatMinValue..item.floatMaxValue))
                // Invalid input is dropped without a message. The positive button still closes the
                // dialog, so the old value stays.
                if (isValid) presenter.onAttributeValueChanged(item.attributeId, value)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showEnumDialog(item: AttributeEnumItem) {
        // NumList choices are built from numListValues through toString, trimZero and trimDot, and
        // the resulting strings are what the presenter receives.
        val values = if (Enums.AttrValueTypeEnum.value(item.valueType) == Enums.AttrValueTypeEnum.NumList) {
            item.numListValues.map { it.toString().trimZero().trimDot() }
        } else {
            item.enumValues
        }

        AlertDialog.Builder(this)
            .setTitle(item.name)
            .setSingleChoiceItems(values.toTypedArray(), values.indexOf(item.currentValue)) { dialog, which ->
                presenter.onAttributeValueChanged(item.attributeId, values[which])
                // A single-choice list does not close on its own, so the dialog is dismissed right
                // after the value is sent.
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Date values are kept as epoch milliseconds; a date-time attribute asks for the time too.
     */
    private fun showDateDialog(item: AttributeDateItem) {
        // The pickers start from the item's current value, and the fields the user does not pick,
        // such as seconds, are carried over from it.
        val current = item.value
        // DatePickerDialog counts months from 0, so monthValue - 1 goes in and month + 1 comes
        // back. For example, month 3 is shown as 2 and returned as 3.
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val date = current.withYear(year).withMonth(month + 1).withDayOfMonth(dayOfMonth)
            if (item.isDateTime) {
                // The time picker uses the 24-hour form and starts at the current hour and minute.
                TimePickerDialog(this, { _, hourOfDay, minute ->
                    setDateValue(item, date.withHour(hourOfDay).withMinute(minute))
                }, current.hour, current.minute, true).show()
            } else {
                setDateValue(item, date)
            }
        }, current.year, current.monthValue - 1, current.dayOfMonth).show()
    }

    private fun setDateValue(item: AttributeDateItem, value: LocalDateTime) {
        // The value is converted with toEpochMilli and sent as a decimal string.
        presenter.onAttributeValueChanged(item.attributeId, value.toEpochMilli().toString())
    }
}
