/*
 * Splits the parking list into pages that each hold rowCount × colCount ParkButtons. Each page is
 * a ConstraintLayout of TableRows, and every row is constrained below the previous one through ids
 * taken from rowCounter. instantiateItem inflates the page layout, keeps its header row, fills
 * rows with buttons, and pads a partly filled last page. The fields parkLayout, currentRow,
 * prevCurrentRow and rowCounter describe the page currently being built, so they are only valid
 * while instantiateItem runs. updateParkButtons pushes fresh items into the buttons already
 * created.
 */
package ru.zenrenix.www.ui.fragments

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import kotlin.math.ceil

import ru.zenrenix.www.R
import ru.zenrenix.www.misc.ParkingItem
import ru.zenrenix.www.view.ParkButton

class ParkingAdapter(private val parkingList: List<ParkingItem>, parkRowCount: Int, parkColCount: Int, private val onClickListener: View.OnClickListener) : PagerAdapter() {

    /**
     * Set by instantiateItem before any row is added.
     */
    lateinit var parkLayout: ConstraintLayout
    private var currentRow: TableRow? = null
    val parkingCount: Int = parkingList.size
    /**
     * Every button created by instantiateItem is appended here, and updateParkButtons searches
     * this list.
     */
    private val parkButtonsList = ArrayList<ParkButton>(parkingCount)
    private var colCount: Int = parkColCount
    private var rowCount: Int = parkRowCount
    private var rowCounter = 1
    private var prevCurrentRow: TableRow? = null

    override fun getCount(): Int {
        // Rounds up. With 23 items and 3×2 per page this gives ceil(23/6) = 4 pages. An empty list
        // gives 0 pages.
        return ceil(parkingCount.toFloat() / (colCount * rowCount)).toInt()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object` as ConstraintLayout
    }

    /**
     * Matches items to buttons by id. needUpdate is cleared only for items that already have a
     * button.
     */
    fun updateParkButtons() {
        parkingList.forEach { parkingItem ->
            parkButtonsList.forEach { parkButton ->
                if (parkButton.parkingItem.id == parkingItem.id) {
                    parkButton.updateParkingItem(parkingItem)
                    parkingItem.needUpdate = false
                }
            }
        }
    }

    /**
     * The row's id is the counter value, and the next row is attached below this one through
     * prevCurrentRow.
     */
    private fun addRow(context: Context) {
        currentRow = TableRow(context)
        parkLayout.addView(currentRow, getTableRowLayoutParams())
        prevCurrentRow = currentRow
        currentRow!!.id = rowCounter
        rowCounter++
    }

    private fun getTableRowLayoutParams():ConstraintLayout.LayoutParams {
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
        // The first row of a page has no top constraint. Each later row gets topToBottom set to
        // the previous row's id.
        if (rowCounter > 1) {
            layoutParams.topToBottom = prevCurrentRow!!.id
        }

        // Each row's height is a fraction of the parent. For example, rowCount 4 gives 0.25, while
        // 1 or 2 rows each get 0.35.
        layoutParams.matchConstraintPercentHeight = if (rowCount <= 2) 0.35f else 1f/rowCount

        return layoutParams
    }

    private fun getButtonLayoutParams(context: Context) : TableRow.LayoutParams {
        val layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1f
        // A 10dp margin is converted to pixels for the current screen density.
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics).toInt()
        layoutParams.leftMargin = margin
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin = margin
        layoutParams.topMargin = margin

        return layoutParams
    }

    private fun addButton(btn: ParkButton, btnCount: Int, context: Context) {
        parkLayout = ConstraintLayout(context)
        if ((btnCount == 0) || (btnCount % (rowCount * colCount) == 0)) {
            parkLayout = ConstraintLayout(context)
        }
        if ((btnCount == 0) || (btnCount % colCount == 0)) {
            addRow(context)
        }

        currentRow?.addView(btn, getButtonLayoutParams(context))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Resetting the counter makes each page's first row get id 1 and no top constraint.
        rowCounter = 1

        val layoutInflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.activity_park_buttons, container, false)


        parkLayout = view.findViewById(R.id.parkLayout)
        val parkButtonRow: TableRow = view.findViewById(R.id.parkButtonRow)
        val layoutParams =  TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 10f
        // Clears the inflated children and re-adds only the header row, with weight 10.
        parkLayout.removeAllViews()
        parkLayout.addView(parkButtonRow, layoutParams)

        var btnCount = 0

        // Covers this page's slice of the list. With 6 per page and 23 items, page 1 covers 6..11
        // and page 3 covers 18..22.
        for (parkingIndex in (position * colCount * rowCount) until minOf((position + 1) * colCount * rowCount, parkingList.size)) {
            if (parkingIndex == parkingList.size) {
                break
            }

            ParkButton(container.context, parkingList[parkingIndex]).apply {
                setOnClickListener(onClickListener)
                parkButtonsList.add(this)
                // A new row starts every colCount buttons. With colCount 3, rows start at buttons
                // 0 and 3.
                if ((btnCount == 0) || (btnCount % colCount == 0)) {
                    addRow(container.context)
                }
                currentRow?.addView(this, getButtonLayoutParams(container.context))
            }
            btnCount++
        }

        // Pad the last page with invisible buttons and empty rows
        if (btnCount % (colCount * rowCount) != 0) {
            // Counts the rows still missing. With rowCount 2, colCount 3 and 5 buttons: 5 % 6 / 3
            // = 1, so rowsLeft = 1. The half-filled row then lowers it to 0 and gets one invisible
            // button.
            var rowsLeft = rowCount - btnCount % (colCount * rowCount) / colCount
            if (btnCount % colCount != 0) {
                rowsLeft--
                for (i in 0 until (colCount - btnCount % colCount)) {
                    ParkButton(container.context).apply {
                        this.visibility = View.INVISIBLE
                        addButton(this, btnCount, container.context)
                    }
                }
            }
            // Empty rows keep the real rows at the same height as on a full page.
            for (i in 0 until rowsLeft) {
                addRow(container.context)
            }
        }

        // The returned root view is the key that isViewFromObject compares.
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast throws ClassCastException if instantiateItem's returned object is not a
        // ConstraintLayout.
        container.removeView(`object` as ConstraintLayout)
    }
}
