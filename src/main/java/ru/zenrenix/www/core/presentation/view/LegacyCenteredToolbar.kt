/*
 * Toolbar that shows its title in its own centered single-line TextView instead of the built-in
 * title, and tints the navigation icon with the icon color. It can install itself as an activity's
 * support action bar with a back button that calls onBackPressed. The title setters and getTitle
 * all go to that TextView. An action mode is started through the activity with a centered TextView
 * as its custom view, so startActionMode must run before setActionModeTitle and finishActionMode.
 */
package ru.zenrenix.www.core.presentation.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import ru.zenrenix.www.core.R

class LegacyCenteredToolbar : Toolbar {
  private var actionMode: ActionMode? = null

  private val textColor = ContextCompat.getColor(context, R.color.icon)

  /**
   * Toolbar.LayoutParams with CENTER gravity centers the title, and the single-line setting with
   * END ellipsize cuts long titles with a trailing ellipsis.
   */
  private val textTitle = TextView(context).apply {
    val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
      gravity = Gravity.CENTER
    }
    layoutParams = params

    setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f)
    setTextColor(textColor)
    setSingleLine()

    ellipsize = TextUtils.TruncateAt.END

    text = "Legacy toolbar"
  }

  init {
    addView(textTitle)

    // This runs after the super constructor, so only a navigation icon already set from attributes
    // is tinted; an icon set later keeps its own colors.
    navigationIcon?.colorFilter =
      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(textColor, BlendModeCompat.SRC_ATOP)

    background = ContextCompat.getDrawable(context, R.drawable.toolbar_background)
  }

  constructor(context: Context) : super(context)
  constructor(context: Context, attr: AttributeSet?) : super(context, attr)
  constructor(context: Context, attr: AttributeSet?, defStyles: Int) : super(context, attr, defStyles)


  override fun setTitle(title: CharSequence?) {
    // The super constructor may call this before textTitle is initialized.
    @Suppress("UNNECESSARY_SAFE_CALL")
    textTitle?.text = title
  }

  override fun getTitle(): CharSequence = textTitle.text

  override fun setTitle(titleId: Int) {
    textTitle.text = context.getText(titleId)
  }

  fun setSupportActionbar(activity: AppCompatActivity) {
    activity.setSupportActionBar(this)

    setShowBackButton(activity, true)
    setNavigationClickListener {
      activity.onBackPressed()
    }
  }

  fun setShowBackButton(activity: AppCompatActivity, showBackBtn: Boolean) {
    activity.supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(showBackBtn)
    }
  }

  fun setNavigationClickListener(listener: View.OnClickListener) {
    setNavigationOnClickListener(listener)
  }

  /**
   * Each action mode gets a new custom view. If the activity returns no mode, actionMode becomes
   * null and setActionModeTitle does nothing.
   */
  fun startActionMode(activity: AppCompatActivity, callback: ActionMode.Callback) {
    actionMode = activity.startSupportActionMode(callback)?.apply {
      customView = TextView(activity).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f)
        setTextColor(textColor)
      }
    }
  }

  fun setActionModeTitle(title: String) {
    actionMode?.let {
      (it.customView as TextView).text = title
    }
  }

  /**
   * Clearing the reference after finish turns later setActionModeTitle calls into no-ops.
   */
  fun finishActionMode() {
    actionMode?.finish()
    actionMode = null
  }

}
