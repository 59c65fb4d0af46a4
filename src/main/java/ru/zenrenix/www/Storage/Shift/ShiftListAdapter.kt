/*
 * Shows a list of shifts in a RecyclerView and hands a tapped shift to the listener given to the
 * constructor. onCreateViewHolder inflates one card per holder, and onBindViewHolder passes the
 * shift at that position to ShiftViewHolder.bind, which sets every text, visibility, icon, color
 * and background from the shift's status, smenType, cost and the Preferences theme. Holders are
 * reused for other rows, so bind sets or resets each view property on every call rather than
 * relying on defaults. The item count always tracks shiftList, which clear empties.
 */
package ru.zenrenix.www.Storage.Shift

import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import ru.zenrenix.www.Core
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R

/**
 * shiftList is a public var, so a caller may swap or edit it, but then must call a notify method
 * itself. Only clear notifies. Because the list is held by reference, clear also empties the list
 * the caller passed in.
 */
class ShiftListAdapter(
    var shiftList: ArrayList<Shift>,
    private val shiftClickListener: (Shift) -> Unit // click listener
) :
    RecyclerView.Adapter<ShiftListAdapter.ShiftViewHolder>() {

    override fun getItemCount() = shiftList.size

    override fun onBindViewHolder(holder: ShiftViewHolder, position: Int) {
        holder.bind(shiftList[position], shiftClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftViewHolder {
        // attachToRoot is false because RecyclerView attaches the card to the parent itself. The
        // parent is still given so the card's layout params are resolved against it.
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.card_select_shift, parent, false)
        return ShiftViewHolder(inflatedView)
    }

    fun clear() {
        shiftList.clear()
        // Without this the RecyclerView would still show the old rows while getItemCount already
        // returns 0.
        notifyDataSetChanged()
    }

    class ShiftViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Each view is looked up once per holder, on the first bind that uses it, and the result
         * is kept for later binds.
         */
        private val shiftCost: TextView by lazy { v.findViewById<TextView>(R.id.shiftCost) }
        private val shiftName: TextView by lazy { v.findViewById<TextView>(R.id.shiftName) }
        private val shiftImage: ImageView by lazy { v.findViewById<ImageView>(R.id.shiftImage) }
        private val shiftPeriod: TextView by lazy { v.findViewById<TextView>(R.id.shiftPeriod) }
        private val shiftType: TextView by lazy { v.findViewById<TextView>(R.id.shiftType) }
        private val layoutShift: RelativeLayout by lazy { v.findViewById<RelativeLayout>(R.id.layoutShift) }

        fun bind(shift: Shift, clickListener: (Shift) -> Unit) {
            val shiftCostDescription = shift.getCostText(Core.getApplication())
            shiftCost.text = shiftCostDescription
            // A cost of exactly 0.0 shows the cost in green. Any other cost uses the color
            // returned by Preferences.getItemButtonBackgroundColor.
            var backgroundColor = R.color.green_button // free shift setted up green
            if (shift.cost != 0.0f) {
                backgroundColor = Preferences.getItemButtonBackgroundColor()
            }
            shiftCost.setTextColor(ContextCompat.getColor(Core.getApplication(), backgroundColor))

            // if it's free shift
            if (shift.status == 1) {
                shiftName.text = Core.getString(R.string.s_free_shift) // free shift name
                shiftImage.visibility = View.GONE // remove image
                shiftPeriod.visibility = View.GONE // remove period name
                shiftType.visibility = View.GONE // remove period type
            } else {
                shiftName.text = shift.name.toString() // shift name
                shiftImage.visibility = View.VISIBLE // show image
                shiftPeriod.visibility = View.VISIBLE // show period
                shiftType.visibility = View.VISIBLE // show period type
            }

            // Cost visibility and period alignment are reset here on every bind, because the
            // branches below may hide or change them and a recycled holder would otherwise keep
            // the last row's state.
            shiftCost.visibility = View.VISIBLE // show cost
            shiftPeriod.gravity = Gravity.END // align to right

            // Every branch below assigns this val once, so the image is always set. Status 0 gets
            // the work icon. For other statuses, smenType 1 gets the alarm icon and any other
            // smenType gets the date range icon.
            val imageResource: Int // image
            // if it's working shift
            if (shift.status == 0) {
                shiftType.text = Core.getString(R.string.s_shift_working) // shift type
                shiftPeriod.text = shift.getPeriodTextWithoutYear() // shift period
                shiftCost.visibility = View.GONE // remove cost
                shiftPeriod.gravity = Gravity.NO_GRAVITY // reset alignment
                imageResource = R.drawable.ic_work_black_24dp // image
            } else {
                // else - if it's termless shift
                if (shift.smenType == 1) {
                    shiftType.text = Core.getString(R.string.s_shift_termless)
                    shiftPeriod.text = shift.getLengthText(Core.getApplication())
                    imageResource = R.drawable.ic_access_alarm // image
                } else {
                    // else - is express shift
                    shiftType.text = Core.getString(R.string.s_shift_express)
                    shiftPeriod.text = shift.getPeriodTextWithoutYear()
                    imageResource = R.drawable.ic_date_range_black_24dp // image
                }
            }

            // The filter is cleared before the new image and color are set, so a tint from a
            // previous row is not kept.
            shiftImage.clearColorFilter() // clear image filter
            shiftImage.setImageResource(imageResource) // set image from image resource

            // set image filter color
            shiftImage.setColorFilter(
                if (!shift.isWork() && !Preferences.isDayTheme())
                    ContextCompat.getColor(Core.getApplication(), R.color.white_background)
                else
                    ContextCompat.getColor(Core.getApplication(), R.color.black)
            )

            // Status 0 and status 2 use the fixed sel_row_day drawable. Any other status, such as
            // the free shift (1), uses the drawable chosen by Preferences.
            val shiftBackground: Int

            // working or bought shift
            if (shift.status == 0 || shift.status == 2) {
                shiftBackground = R.drawable.sel_row_day
            } else {
                shiftBackground = Preferences.getShiftDrawable()
            }
            layoutShift.setBackground(Core.getDrawable(shiftBackground)) // set background

            // Both texts are reset to black on every bind, so white text set for a night-theme row
            // is not kept when the holder is reused for a work row.
            shiftName.setTextColor(ContextCompat.getColor(Core.getApplication(), R.color.black)) // shift name text color
            shiftType.setTextColor(ContextCompat.getColor(Core.getApplication(), R.color.black)) //shift type text color

            // Inside this branch, status 2 relabels the type as bought and hides the cost. Status
            // 0 gets a green tint and any other status a yellow tint, applied to the background
            // drawable with PorterDuff OVERLAY mode.
            if (shift.isWork()) {
                // bought shift
                if (shift.status == 2) {
                    shiftType.text = Core.getString(R.string.s_shift_bought) // shift type
                    shiftCost.visibility = View.GONE // remove cost
                }
                // if it's working shift set green background, else yellow
                val backgroundColor: Int = if (shift.status == 0) {
                    R.color.shift_green
                } else {
                    R.color.shift_yellow
                }

                layoutShift.background.setColorFilter(
                    ContextCompat.getColor(
                        Core.getApplication(),
                        backgroundColor
                    ),
                    PorterDuff.Mode.OVERLAY
                )
            } else {
                // night theme
                if (!Preferences.isDayTheme()) {
                    shiftName.setTextColor(
                        ContextCompat.getColor(
                            Core.getApplication(),
                            R.color.white
                        )
                    )
                    shiftType.setTextColor(
                        ContextCompat.getColor(
                            Core.getApplication(),
                            R.color.white
                        )
                    )
                }
            }

            // The click listener is posted to the main looper with a 1 ms delay, so the row only
            // becomes clickable after the current message finishes. Each bind replaces the earlier
            // listener on itemView with one that passes this shift.
            Handler(Looper.getMainLooper()).postDelayed({
                itemView.setOnClickListener {
                    clickListener.invoke(shift)
                }
            }, 1)

        }
    }
}
