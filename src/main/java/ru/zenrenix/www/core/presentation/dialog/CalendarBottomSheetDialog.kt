/*
 * Shows a bottom-sheet date picker and reports the outcome through the fragment result API, under
 * the request code given to newInstance. Arguments are read lazily on first use. Title, initial
 * date and minimum date fall back to defaults, while the request code has none. Choose sends the
 * selected date and dismisses the sheet. Cancelling sends null under the same key, so the listener
 * can tell that no date was chosen.
 */
package ru.zenrenix.www.core.presentation.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.databinding.FragmentCalendarBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@AndroidEntryPoint
class CalendarBottomSheetDialog : Hilt_CalendarBottomSheetDialog() {

    /**
     * Set in onCreateView; every use goes through ?., so it does nothing while unset.
     */
    private var binding: FragmentCalendarBinding? = null

    /**
     * The first read is cached, so it has to happen after the dialog exists, as it does in
     * onViewCreated.
     */
    private val behavior: BottomSheetBehavior<FrameLayout>? by unsafeLazy {
        (dialog as? BottomSheetDialog)?.behavior
    }

    /**
     * Throws on first use, which is when a result is sent on Choose or on cancel.
     */
    private val argumentRequestCode: String by unsafeLazy {
        arguments?.getString(ARGUMENT_REQUEST_CODE)
                ?: throw IllegalArgumentException("CalendarBottomSheetDialog argument request code is undefined")
    }

    private val argumentTitle: String by unsafeLazy {
        arguments?.getString(ARGUMENT_TITLE) ?: getString(R.string.s_select_date)
    }

    /**
     * A date stored as null, or left out, falls back to today.
     */
    private val argumentDate: LocalDate by unsafeLazy {
        (arguments?.get(ARGUMENT_DATE) as? LocalDate) ?: LocalDate.now()
    }

    /**
     * LocalDate.MIN as the fallback puts no lower bound on selection.
     */
    private val argumentMinDate: LocalDate by unsafeLazy {
        (arguments?.get(ARGUMENT_MIN_DATE) as? LocalDate) ?: LocalDate.MIN
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FragmentCalendarBinding.inflate(inflater, container, false)
                    .also { binding = it }
                    .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        behavior?.apply {
            // Opens fully expanded; skipCollapsed makes a downward drag hide the sheet instead of
            // stopping at the collapsed height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        binding?.apply {
            textTitle.text = argumentTitle
            calendarView.apply {
                setMinDate(argumentMinDate)
                setSelectDate(argumentDate)
                // Any date the user picks enables Choose.
                setOnDateChangedListener { _ ->
                    buttonChoose.isEnabled = true
                }
            }
            buttonChoose.apply {
                // On tablets the button wraps its content; otherwise it spans the full width,
                // centred either way.
                val isTablet = resources.getBoolean(R.bool.isTablet)
                layoutParams = FrameLayout.LayoutParams(
                        if (isTablet) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER_HORIZONTAL
                )
                // Starts enabled only if the calendar already holds a selection after
                // setSelectDate above.
                isEnabled = binding?.calendarView?.getSelectDate() != null
                setThrottleClickListener {
                    // The result is sent before dismiss, while the fragment can still deliver it.
                    setResult(binding?.calendarView?.getSelectDate())
                    dismiss()
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back press or a tap outside reports null for the date.
        setResult(null)
        super.onCancel(dialog)
    }

    private fun setResult(date: LocalDate?) {
        setFragmentResult(argumentRequestCode, bundleOf(DIALOG_RESULT to date))
    }

    companion object {

        const val DIALOG_RESULT = "DIALOG_RESULT"

        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_DATE = "ARGUMENT_DATE"
        private const val ARGUMENT_MIN_DATE = "ARGUMENT_MIN_DATE"

        /**
         * Null title, date or minDate are stored as null and replaced by the lazy defaults when
         * read.
         */
        fun newInstance(requestCode: String, title: String?, date: LocalDate?, minDate: LocalDate?): CalendarBottomSheetDialog =
                CalendarBottomSheetDialog().apply {
                    arguments = bundleOf(
                            ARGUMENT_REQUEST_CODE to requestCode,
                            ARGUMENT_TITLE to title,
                            ARGUMENT_DATE to date,
                            ARGUMENT_MIN_DATE to minDate
                    )
                }
    }
}
