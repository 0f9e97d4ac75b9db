/*
 * Item decoration for the story tag row that sets left, top and right offsets from each child's
 * adapter position, with no bottom offset.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.common.toPx

internal class StoryTagItemPaddingDecoration(
    private val adapter: EpoxyControllerAdapter,
    private val videoView: HorizontalVideoView
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos: Int = parent.getChildAdapterPosition(view)
        // Children being removed or not yet bound have NO_POSITION and get no offsets.
        if (pos == RecyclerView.NO_POSITION) return
        val models: List<EpoxyModel<*>> = adapter.Kkkkkkkkkkkkkkkkkkkkkkkkkk()
        if (models.isEmpty()) return
        val model: EpoxyModel<*> = models[pos]
        val itemCount: Int = parent.layoutManager?.itemCount ?: 0
        // An empty layout manager or a missing one (counted as 0) leaves the offsets untouched.
        if (itemCount == 0) return
        when (pos) {
            0 -> {
                outRect[24.toPx(), 12.toPx(), 0] = 0
            }
            // The last case uses the tag name list's last index. With 3 tags, positions 0, 1 and 2
            // get left 24, 10, 10 and right 0, 0, 24. A single tag matches position 0 first, so it
            // gets no right offset.
            HorizontalVideoView.getTagNames(videoView).lastIndex -> {
                outRect[10.toPx(), 12.toPx(), 24.toPx()] = 0
            }
            else -> {
                outRect[10.toPx(), 12.toPx(), 0] = 0
            }
        }
    }
}
