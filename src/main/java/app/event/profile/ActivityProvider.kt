/*
 * Gives each cell of a grid list its outer spacing so that cells sit evenly apart, with no space
 * against the grid's outer edges. RecyclerView calls getItemOffsets for each child while laying it
 * out. The method reads the cell's column (span index) and row (span group) from the
 * GridLayoutManager of the view passed in. It then fills outRect with inset values built from
 * LanfanCalendarView.spacing(). Each row is assumed to hold seven items.
 */
package app.event.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView
import kotlin.math.ceil

internal class ActivityProvider(
    private val editText: LCRecyclerView,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // The layout manager comes from the constructor's view, not from `parent`, and the cast
        // throws if it is not a GridLayoutManager.
        val layoutManager = editText.layoutManager as GridLayoutManager
        // A position of -1 means the view has no adapter position yet, so the method returns and
        // leaves outRect as it was passed in.
        val position = layoutManager.getPosition(view).takeIf { it != -1 } ?: return
        val spanCount = layoutManager.spanCount
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
        val spanGroupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
        // Number of rows, seven items per row
        val groupCount = ceil(layoutManager.itemCount * 1.0 / 7).toInt()
        // Integer math, so it rounds down: with spacing 10 and 7 spans, 10 * 6 * 2 / 7 = 17, and
        // the half value is 8.
        val totalSpacing = (LanfanCalendarView.spacing() * (spanCount - 1) * 2) / spanCount
        val totalSubSpacing =
            (LanfanCalendarView.spacing() * (groupCount - 1) * 2) / groupCount
        val horizontalSpacing = totalSpacing / 2
        val horizontalSubSpacing = totalSubSpacing / 2
        // A first-column cell gets no left inset and the full spacing on its right; the row then
        // sets top and bottom, with edge rows getting 0 on their outer side.
        if (spanIndex == 0) {
            // With a single row, groupCount - 1 is 0, so totalSubSpacing is 0 and this branch also
            // takes the place of the last-row case.
            if (spanGroupIndex == 0) {
                outRect.set(0, 0, totalSpacing, totalSubSpacing)
            } else if (spanGroupIndex == groupCount - 1) {
                outRect.set(0, totalSubSpacing, totalSpacing, 0)
            } else {
                outRect.set(0, horizontalSubSpacing, totalSpacing, horizontalSubSpacing)
            }
        } else if (spanIndex == spanCount - 1) {
            // A last-column cell mirrors the first column, with the full spacing on its left and 0
            // on its right.
            if (spanGroupIndex == 0) {
                outRect.set(totalSpacing, 0, 0, totalSubSpacing)
            } else if (spanGroupIndex == groupCount - 1) {
                outRect.set(totalSpacing, totalSubSpacing, 0, 0)
            } else {
                outRect.set(totalSpacing, horizontalSubSpacing, 0, horizontalSubSpacing)
            }
        } else {
            // A middle column gets half the spacing on each side, so two neighbouring middle cells
            // add up to the full gap.
            if (spanGroupIndex == 0 && spanIndex != 0 && spanIndex != spanCount - 1) {
                outRect.set(horizontalSpacing, 0, horizontalSpacing, totalSubSpacing)
            } else if (spanGroupIndex == groupCount - 1 && spanIndex != 0 && spanIndex != spanCount - 1) {
                outRect.set(horizontalSpacing, totalSubSpacing, horizontalSpacing, 0)
            } else {
                outRect.set(
                    horizontalSpacing,
                    horizontalSubSpacing,
                    horizontalSpacing,
                    horizontalSubSpacing
                )
            }
        }
    }

}
