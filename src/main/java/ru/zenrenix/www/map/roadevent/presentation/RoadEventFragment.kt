/*
 * Shows a form for reporting a road event and forwards every user action to the presenter, which
 * answers through the RoadEventView render and show methods. Type chips, the attribute list and
 * the comment field report changes by id or value. Date, time and list pickers open when the
 * presenter asks for them, and their results go back to the presenter. List-picker results return
 * through the child fragment manager under one request key, so the listener set in onCreate must
 * exist before any picker is shown.
 */
package ru.zenrenix.www.map.roadevent.presentation

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.LocalDateTime
import ru.zenrenix.www.core.presentation.attributes.AttributeItemType
import ru.zenrenix.www.core.presentation.attributes.BooleanAttributeViewHolderCreator
import ru.zenrenix.www.core.presentation.attributes.DateAttributeItem
import ru.zenrenix.www.core.presentation.attributes.DateAttributeViewHolderCreator
import ru.zenrenix.www.core.presentation.attributes.EnumAttributeViewHolderCreator
import ru.zenrenix.www.core.presentation.attributes.NumberAttributeViewHolderCreator
import ru.zenrenix.www.core.presentation.attributes.NumberListAttributeViewHolderCreator
import ru.zenrenix.www.core.presentation.attributes.StringAttributeItem
import ru.zenrenix.www.core.presentation.attributes.StringAttributeViewHolder
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.listitempicker.ListItemPickerDialogFragment
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.databinding.FragmentRoadEventBinding
import ru.zenrenix.www.map.roadevent.presentation.adapter.RoadEventTypeItem

/**
 * Request key shared by the picker started in showListItemPickerDialog and the result listener
 * registered in onCreate; both must use the same value or results never arrive.
 */
private const val LIST_ITEM_PICKER_REQUEST_CODE = "LIST_ITEM_PICKER_REQUEST_CODE"

/**
 * Bottom sheet to report a road event at a point: its type, the type's attributes and a comment.
 */
@AndroidEntryPoint
class RoadEventFragment : Hilt_RoadEventFragment(), RoadEventView {

    companion object {
        const val ARGUMENT_LATITUDE = "ARGUMENT_LATITUDE"
        const val ARGUMENT_LONGITUDE = "ARGUMENT_LONGITUDE"

        /**
         * Puts the point into the fragment arguments, so it survives recreation of the fragment;
         * the keys are the public constants above.
         */
        fun newInstance(latitude: Double, longitude: Double): RoadEventFragment {
            return RoadEventFragment().apply {
                arguments = bundleOf(ARGUMENT_LATITUDE to latitude, ARGUMENT_LONGITUDE to longitude)
            }
        }
    }

    /**
     * Built on first access, which happens in onViewCreated, and kept for the fragment's lifetime,
     * so the same adapter is reused when the view is recreated. Each creator binds a view type to
     * presenter method references, so the presenter must be available by that first access.
     */
    private val attributesAdapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                BooleanAttributeViewHolderCreator(presenter::onBooleanAttributeChecked),
                NumberAttributeViewHolderCreator(
                    presenter::onNumberAttributePlus,
                    presenter::onNumberAttributeMinus,
                    presenter::onNumberAttributeChanged
                ),
                NumberListAttributeViewHolderCreator(presenter::onNumberListAttributeClick),
                EnumAttributeViewHolderCreator(presenter::onEnumAttributeClick),
                DateAttributeViewHolderCreator(presenter::onDateAttributeClick),
                object : BaseViewHolderCreator<StringAttributeItem, StringAttributeViewHolder>(
                    AttributeItemType.STRING.ordinal,
                    R.layout.item_string_attribute
                ) {
                    // Plain text attributes use this inline creator, which maps the STRING ordinal
                    // as view type to item_string_attribute and passes the presenter's change
                    // callback to each holder it makes.
                    override fun createViewHolder(itemView: View) =
                        StringAttributeViewHolder(itemView, presenter::onStringAttributeChanged)
                }
            )
        }
    }

    private val commentTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Reports the whole text after each edit; a null Editable is sent as an empty string.
        override fun afterTextChanged(s: Editable?) {
            presenter.onCommentChanged(s?.toString().orEmpty())
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentRoadEventBinding =
        FragmentRoadEventBinding.inflate(layoutInflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The picker carries the attribute id as its data.
        childFragmentManager.setFragmentResultListener(LIST_ITEM_PICKER_REQUEST_CODE, this) { _, result ->
            val itemId = result.getString(ListItemPickerDialogFragment.DIALOG_DATA)?.toLongOrNull()
            // A missing or non-numeric data string drops the result. The data is the attribute id
            // that showListItemPickerDialog sent as text: 42 goes out as "42" and comes back as
            // 42. It is passed on together with the int stored under DIALOG_RESULT.
            if (itemId != null) {
                presenter.onListItemPicked(itemId, result.getInt(ListItemPickerDialogFragment.DIALOG_RESULT))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerViewRoadEventAttributes.adapter = attributesAdapter
        binding.editTextComment.addTextChangedListener(commentTextWatcher)
        binding.buttonCreate.setThrottleClickListener { presenter.onButtonCreateClick() }
    }

    override fun onDestroyView() {
        // The adapter and the watcher outlive the view, so both are detached before the base class
        // tears the view down, and the old RecyclerView and EditText are not kept referenced by
        // them.
        binding.recyclerViewRoadEventAttributes.adapter = null
        binding.editTextComment.removeTextChangedListener(commentTextWatcher)
        super.onDestroyView()
    }

    override fun renderRoadEventTypes(list: List<RoadEventTypeItem>) {
        with(binding.chipGroupRoadEventTypes) {
            // Chips are rebuilt from scratch on each call, so each chip's checked state comes from
            // the list and not from earlier taps.
            removeAllViews()
            list.forEach { item ->
                addView(Chip(context).apply {
                    text = item.name
                    isCheckable = true
                    isChecked = item.isChecked
                    // Only the type id is reported to the presenter.
                    setOnClickListener { presenter.onRoadEventTypeClick(item.id) }
                })
            }
        }
    }

    override fun renderRoadEventAttributes(list: List<BaseListItem>) {
        attributesAdapter.submitList(list)
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        binding.progressBar.isVisible = isVisible
    }

    override fun renderButtonCreateEnabled(isEnabled: Boolean) {
        binding.buttonCreate.isEnabled = isEnabled
    }

    override fun showDatePickerDialog(item: DateAttributeItem) {
        // DatePickerDialog counts months from 0, while LocalDate counts from 1. A March value
        // (monthValue 3) opens the dialog at 2, and the 2 the dialog returns becomes 3 again.
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth -> presenter.onDatePicked(item, LocalDate.of(year, month + 1, dayOfMonth)) },
            item.value.year,
            item.value.monthValue - 1,
            item.value.dayOfMonth
        ).show()
    }

    override fun showTimePickerDialog(itemId: Long, dateTime: LocalDateTime) {
        // Only the hour and minute change; the date and seconds of dateTime are kept, so 10:15:30
        // with 18:05 picked becomes 18:05:30 on the same day. The last argument asks for a 24-hour
        // clock.
        TimePickerDialog(
            requireContext(),
            { _, hourOfDay, minute -> presenter.onTimePicked(itemId, dateTime.withHour(hourOfDay).withMinute(minute)) },
            dateTime.hour,
            dateTime.minute,
            true
        ).show()
    }

    override fun showListItemPickerDialog(itemId: Long, name: String, list: List<String>, index: Int) {
        // The attribute id travels as text data and comes back to the listener registered in
        // onCreate; the class's simple name serves as the dialog tag.
        ListItemPickerDialogFragment.newInstance(LIST_ITEM_PICKER_REQUEST_CODE, name, list, index, itemId.toString())
            .show(childFragmentManager, ListItemPickerDialogFragment::class.simpleName)
    }

    override fun showMessageNoRoadEventTypes() {
        Toast.makeText(requireContext(), R.string.road_event_no_types, Toast.LENGTH_SHORT).show()
    }

    override fun closeFragment() {
        dismiss()
    }
}
