/*
 * Sets per-item spacing for the flow list. It looks up the Epoxy model at each child's adapter
 * position and picks offsets by model type. Top gaps are in dp and mostly shrink to 10dp for the
 * item at position 0, and bottoms are set to 0. Content cards get marginPx on both sides, while
 * banners, charts lists and story album lists get 0, so they span the full width. Models of any
 * other type leave the offsets untouched.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.main.flow.views.BannerViewModel_
import com.selrolix.dalsaren.ui.main.flow.views.ChartsListView_
import com.selrolix.dalsaren.ui.main.flow.views.LinkView_
import com.selrolix.dalsaren.ui.main.flow.views.NoteView_
import com.selrolix.dalsaren.ui.main.flow.views.RecipeView_
import com.selrolix.dalsaren.ui.main.flow.views.ShareView_
import com.selrolix.dalsaren.ui.main.flow.views.StoryAlbumListView_
import com.selrolix.dalsaren.ui.main.flow.views.StoryView_
import com.selrolix.dalsaren.ui.main.flow.views.TitleView_
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig

class EpoxyItemPadding(
    private val adapter: EpoxyControllerAdapter,
    private val fragment: FlowFragment
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view whose adapter position is not known gets no offsets from this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val models = adapter.copyOfModels
        if (models.isEmpty()) return
        // The adapter position is used directly as an index into the model list, so it must be
        // within that list's size.
        val item = models[position]

        // itemCount is the layout manager's total item count, not the number of visible children,
        // and an empty list skips all offsets.
        val childCount = parent.layoutManager?.itemCount ?: 0
        if (childCount == 0) return

        val videoScreenConfig = VideoScreenConfig
        // Square video screens use the configured bottomMargin as the side inset, and all other
        // screens use 24dp. For example, a RecipeView_ on a non-square screen gets 24dp on both
        // left and right.
        val marginPx = if (videoScreenConfig.isSquare()) {
            videoScreenConfig.bottomMargin
        } else {
            DimensionUtil.dpToPxInt(24)
        }
        when (item) {
            is RecipeView_ -> {
                // id 为 "-1" 时是首页 feed
                if (fragment.arg.id == "-1") {
                    outRect.top = DimensionUtil.dpToPxInt(24)
                    outRect.bottom = DimensionUtil.dpToPxInt(0)
                } else {
                    // In a category (id not "-1"), the first recipe sits 10dp from the top and
                    // later ones 24dp, while the home feed uses 24dp even at position 0.
                    if (position == 0) {
                        outRect.top = DimensionUtil.dpToPxInt(10)
                    } else {
                        outRect.top = DimensionUtil.dpToPxInt(24)
                    }
                    outRect.bottom = DimensionUtil.dpToPxInt(0)
                }

                outRect.left = marginPx
                outRect.right = marginPx
            }

            is TitleView_ -> {
                // A title at position 0 gets 10dp, and later titles get 27dp.
                if (position == 0) {
                    outRect.top = DimensionUtil.dpToPxInt(10)
                } else {
                    outRect.top = DimensionUtil.dpToPxInt(27)
                }
                outRect.left = marginPx
                // Both sides follow marginPx.
                outRect.right = marginPx
                outRect.bottom = 0
            }

            is BannerViewModel_ -> {
                // Banners get a fixed 10dp top at any position and no side insets.
                outRect.top = DimensionUtil.dpToPxInt(10)
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
            }

            is ChartsListView_, is StoryAlbumListView_ -> {
                if (position == 0) {
                    outRect.top = DimensionUtil.dpToPxInt(10)
                } else {
                    // Charts and story album lists get 17dp after the first position and stay edge
                    // to edge.
                    outRect.top = DimensionUtil.dpToPxInt(17)
                }
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
            }

            is ShareView_, is NoteView_ -> {
                // Share and note cards use a 12dp top regardless of position.
                outRect.top = DimensionUtil.dpToPxInt(12)
                outRect.left = marginPx
                outRect.right = marginPx
                outRect.bottom = 0
            }

            is StoryView_ -> {
                if (position == 0) {
                    outRect.top = DimensionUtil.dpToPxInt(10)
                } else {
                    outRect.top = DimensionUtil.dpToPxInt(24)
                }
                outRect.left = marginPx
                outRect.right = marginPx
                outRect.bottom = 0
            }

            is LinkView_ -> {
                if (position == 0) {
                    outRect.top = DimensionUtil.dpToPxInt(10)
                } else {
                    // Links follow the same 10dp first-item rule but use 12dp after it.
                    outRect.top = DimensionUtil.dpToPxInt(12)
                }
                outRect.left = marginPx
                outRect.right = marginPx
                outRect.bottom = 0
            }
        }
    }
}
