/*
 * Extends the support Toolbar with its own centered title TextView and a drop-down Spinner that
 * starts hidden; init adds both as child views. The title getters and setters are overridden to
 * read and write that TextView rather than the base title. A spinner selection reaches the
 * registered listener only when the selected entry is a CenteredToolbarSpinnerItem. Call
 * startActionMode before setActionModeTitle; finishActionMode ends the mode and drops the
 * reference.
 */
package ru.zenrenix.www.core.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import ru.zenrenix.www.core.R

@Deprecated("Use MaterialToolbar or include toolbarSpinner")
class CenteredToolbar : Toolbar {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Shared by the centered title and the action mode title view.
     */
    private val textColor = ContextCompat.getColor(context, R.color.title)
    private val textTitle = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.large_text_size))
        setTextColor(textColor)
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        text = "Toolbar title"
    }
    private val spinner = Spinner(context, Spinner.MODE_DROPDOWN).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // Stays hidden until setSpinnerVisibility(true) is called.
        visibility = View.GONE
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                itemPosition: Int,
                id: Long
            ) {
                // The item comes from the Spinner's own adapter, and entries of any other type are
                // skipped.
                val selectedItem = getItemAtPosition(itemPosition) as? CenteredToolbarSpinnerItem
                if (selectedItem != null) {
                    // No listener is registered until setSpinnerChangeListener is called, so
                    // earlier selections are dropped.
                    spinnerChangeListener?.onItemChange(selectedItem)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                /* NOP */
            }
        }
    }
    private var spinnerChangeListener: CenteredToolbarSpinnerChangeListener? = null

    private var actionMode: ActionMode? = null

    /**
     * Runs after the field initializers, so textTitle and spinner already exist here.
     */
    init {
        addView(textTitle)
        addView(spinner)
        // Replaces any navigation icon set through XML attributes.
        navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_toolbar_back)
        setBackgroundColor(ContextCompat.getColor(context, R.color.surface))
    }

    override fun setTitle(title: CharSequence?) {
        // The base constructor may call this before textTitle is initialized.
        @Suppress("UNNECESSARY_SAFE_CALL")
        textTitle?.text = title
    }

    override fun setTitle(resId: Int) {
        textTitle.text = context.getText(resId)
    }

    /**
     * Reads from the centered TextView so the value matches what setTitle wrote.
     */
    override fun getTitle(): CharSequence = textTitle.text

    /**
     * Makes this toolbar the activity's action bar first; before that, supportActionBar is null
     * and setShowBackButton would do nothing.
     */
    fun setSupportActionbar(activity: AppCompatActivity) {
        activity.setSupportActionBar(this)
        setShowBackButton(activity, true)
        setNavigationClickListener {
            // A navigation tap is handled as a back press on the activity.
            activity.onBackPressed()
        }
    }

    fun setShowBackButton(activity: AppCompatActivity, show: Boolean) {
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }

    fun setNavigationClickListener(listener: View.OnClickListener) {
        setNavigationOnClickListener(listener)
    }

    fun setSpinnerVisibility(isVisible: Boolean) {
        spinner.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Each call installs a new adapter, so set the selection after this call.
     */
    fun setSpinnerItems(items: List<CenteredToolbarSpinnerItem>) {
        spinner.adapter = SpinnerArrayAdapter(
            context,
            R.layout.centered_toolbar_spinner_item,
            items
        )
    }

    fun setSpinnerSelection(position: Int) {
        spinner.setSelection(position)
    }

    fun setSpinnerChangeListener(spinnerChangeListener: CenteredToolbarSpinnerChangeListener) {
        this.spinnerChangeListener = spinnerChangeListener
    }

    /**
     * If the activity does not start the mode and returns null, actionMode stays null and later
     * title calls do nothing.
     */
    fun startActionMode(activity: AppCompatActivity, callback: ActionMode.Callback) {
        actionMode = activity.startSupportActionMode(callback)?.apply {
            // A centered custom view styled like the toolbar title replaces the mode's default
            // title.
            customView = TextView(activity).apply {
                gravity = Gravity.CENTER
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.large_text_size)
                )
                setTextColor(textColor)
            }
        }
    }

    fun setActionModeTitle(title: String) {
        // The cast relies on the custom TextView set in startActionMode.
        actionMode?.let {
            (it.customView as TextView).text = title
        }
    }

    fun finishActionMode() {
        actionMode?.finish()
        // Clearing the field turns later setActionModeTitle calls into no-ops.
        actionMode = null
    }
}
