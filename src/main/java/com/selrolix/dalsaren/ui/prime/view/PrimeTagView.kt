/*
 * Lays out string tags in two horizontally scrolling rows using a staggered grid, with an Epoxy
 * controller that emits one tag model per string, carrying the current style. Setting tags always
 * requests a rebuild, while setting style rebuilds only if items exist. TagSpacingDecoration gives
 * the start of each row a margin and the last tag an end margin.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.ChannelStyle
import unnamed.TagModel_
import unnamed.ThemeManager
import unnamed.dp

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PrimeTagView @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) : EpoxyRecyclerView(context, attr) {
    @set:ModelProp
    var style: ChannelStyle = ThemeManager.currentStyle()
        set(value) {
            field = value
            // With no items laid out there is nothing to recolor, so the rebuild is skipped.
            // Setting tags rebuilds by itself, so the first build still happens.
            if (layoutManager?.itemCount == 0) {
                return
            }
            requestModelBuild()
        }
    var tags: List<String> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    val epoxyController: EpoxyController = object : EpoxyController() {
        override fun buildModels() {
            tags.forEach {
                TagModel_().apply {
                    id(it)
                    tag(it)
                    style(style)
                }.let(this::add)
            }
        }
    }

    init {
        setController(epoxyController)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        val startMargin = 24.dp
        val verticalSpace = 5.dp
        val bottomSpace = 10.dp
        (adapter as? EpoxyControllerAdapter)?.let {
            addItemDecoration(TagSpacingDecoration(it, verticalSpace, bottomSpace, startMargin, this))
        }
    }


    class TagSpacingDecoration(
        private val adapter: EpoxyControllerAdapter,
        private val spacing: Int,
        private val bottom: Int,
        private val edge: Int,
        private val tagView: PrimeTagView,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPos = parent.getChildAdapterPosition(view)
            // A view that has no adapter position gets no offsets.
            if (itemPos == RecyclerView.NO_POSITION) return
            val models = adapter.h.f
            if(models.isEmpty()){
                return
            }
            val model = models[itemPos]
            // Holds the layout manager's item count; at zero the offsets are left unset.
            val layoutParams = parent.layoutManager?.itemCount ?: 0
            if (layoutParams == 0) {
                return
            }
            outRect.right = spacing
            outRect.left = 0
            outRect.bottom = bottom
            //设置左边距
            if (itemPos == 0 || itemPos == 1) {
                outRect.left = edge
            }
            //设置右边距
            else if (itemPos == tagView.tags.size - 1) {
                outRect.right = edge
            }
        }
    }
}
