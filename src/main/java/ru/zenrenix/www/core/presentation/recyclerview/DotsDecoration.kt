/*
 * Draws a row of page-indicator dots under a RecyclerView's items, one dot per adapter item, and
 * highlights the dot for the first fully visible item. getItemOffsets reserves a strip at the
 * bottom of each item, and onDrawOver centers the row in that strip. All dots are drawn in the
 * inactive color first, then the active dot is painted over the one at the highlighted position.
 * Only linear and grid layout managers are accepted; any other layout manager throws while
 * drawing.
 */
package ru.zenrenix.www.core.presentation.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION

import kotlin.math.max

import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.extensions.dpToPixel

class DotsDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Pixel sizes depend on screen density. The row math below works in whole pixels until the
     * final centering step.
     */
    private val radius = context.dpToPixel(4)
    private val dotStrokeWidth = context.dpToPixel(1).toFloat()

    private val colorInactive: Int = context.getColor(R.color.uikit_gray5_gray2)
    private val colorActive: Int = context.getColor(R.color.accent)

    private val inactivePaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dotStrokeWidth
        style = Paint.Style.FILL
        isAntiAlias = true
        color = colorInactive
    }
    private val activePaint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidth
        style = Paint.Style.FILL
        isAntiAlias = true
        color = colorActive
    }

    private val indicatorHeight = context.dpToPixel(12)
    private val indicatorItemPadding = context.dpToPixel(6)

    /**
     * Every item gets this bottom offset, which keeps the dots' strip free of item content.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter = parent.adapter
        // With no adapter, the count is 0: no dots are drawn, and the row width is 0.
        val itemCount = adapter?.itemCount ?: 0


        // center horizontally, calculate width and subtract half from center
        val totalLength = radius * 2 * itemCount
        // Gaps are one fewer than the dots, and max avoids a negative gap count when there are no
        // items.
        val paddingBetweenItems = max(0, itemCount - 1) * indicatorItemPadding
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        // Example: if the radius is 8 px, the padding is 12 px and there are 3 items, the row is
        // 48 + 24 = 72 px wide; in a 360 px parent, the row starts at 144.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F

        // center vertically in the allotted space
        val indicatorPosY = parent.height - indicatorHeight / 2F

        // Inactive dots go down first so that the active dot can cover one of them.
        drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount)

        // While no item is fully visible, for example in the middle of a swipe, this is
        // NO_POSITION and only inactive dots show.
        val highlightPosition: Int =
            when (val layoutManager = parent.layoutManager) {
                is GridLayoutManager -> {
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                }

                is LinearLayoutManager -> {
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                }

                else -> throw IllegalStateException("DotsDecoration unsupported layout")
            }

        if (highlightPosition == NO_POSITION) {
            return
        }

        drawActiveDot(c, indicatorStartX, indicatorPosY, highlightPosition)
    }

    private fun drawInactiveDots(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {
        // Each step moves one diameter plus the gap. Continuing the example, the centers are 152,
        // 180 and 208.
        val itemWidth = radius * 2 + indicatorItemPadding
        var start = indicatorStartX + radius

        for (i in 0 until itemCount) {
            c.drawCircle(start, indicatorPosY, radius.toFloat(), inactivePaint)
            start += itemWidth
        }
    }

    private fun drawActiveDot(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int
    ) {
        // Uses the same step as the inactive row, so the active dot lands exactly on the
        // highlighted dot's center.
        val itemWidth = radius * 2 + indicatorItemPadding
        c.drawCircle(
            indicatorStartX + radius + itemWidth * highlightPosition,
            indicatorPosY,
            radius.toFloat(),
            activePaint
        )
    }

}
