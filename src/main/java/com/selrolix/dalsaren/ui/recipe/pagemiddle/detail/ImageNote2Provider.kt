/*
 * Lays out a row of square note thumbnails. convert clears the root LinearLayout and adds one
 * LCPrettyImageView per note through createImageView. createImageView sets the size, margins and
 * rounded corners, loads the image, and attaches a tap that opens NoteActivity for that note id
 * and records the entry. Its position argument picks the margin pattern: 0 for first, 1 for
 * middle, 2 for last, and any other value means no margins.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import unnamed.AnalyticsTracker
import unnamed.DimenUtils
import unnamed.ImageLoader2
import unnamed.NoteItem
import unnamed.ScreenUtils
import unnamed.throttleClick

class ImageNote2Provider : BaseItemProvider<NoteItem>() {
    override val layoutId: Int
        get() = R.layout.item_image_note2_list

    override val itemViewType: Int
        get() = 119

    /**
     * position only changes the margins. The three numbered branches give all four corners the
     * same radius, and the else branch applies that same radius in one call.
     */
    private fun createImageView(
        helper: BaseViewHolder,
        itemWidth: Int,
        screenCorners: Int,
        corners: Float,
        position: Int,
        url: String,
        item: NoteItem,
        id: String,
    ): LCPrettyImageView {
        val img = LCPrettyImageView(helper.itemView.context)
        val params = LinearLayout.LayoutParams(itemWidth, itemWidth)
        // Integer division halves screenCorners first: 10 / 2 gives dp(5). The first image gets 5
        // on the right, middle images 5 on each side, and the last 5 on the left, so neighbours
        // sit 10 dp apart. An odd value such as 11 would also give 5.
        val mWidth = DimenUtils.dp(screenCorners / 2)
        // The single-note value -1 falls into else, which leaves the layout params with zero
        // margins.
        when (position) {
            0 -> {
                params.setMargins(0, 0, mWidth, 0)
                img.setLefTopRadio(corners)
                img.setLeftBottomRadio(corners)
                img.setRightBottomRadio(corners)
                img.setRightTopRadio(corners)
            }
            1 -> {
                params.setMargins(mWidth, 0, mWidth, 0)
                img.setLefTopRadio(corners)
                img.setLeftBottomRadio(corners)
                img.setRightBottomRadio(corners)
                img.setRightTopRadio(corners)
            }
            2 -> {
                params.setMargins(mWidth, 0, 0, 0)
                img.setLefTopRadio(corners)
                img.setLeftBottomRadio(corners)
                img.setRightBottomRadio(corners)
                img.setRightTopRadio(corners)
            }
            else -> img.setRoundCornerRadius(corners)
        }
        // The params are set before the view is added to root, so the LinearLayout sizes the image
        // as an itemWidth by itemWidth square.
        img.layoutParams = params
        ImageLoader2.load(img, url)
        // Each image gets its own handler that captures its own id, so a tap opens the note for
        // that thumbnail.
        img.throttleClick {
            img.context.startActivity(
                NoteActivity.createIntent(
                    helper.itemView.context,
                    NoteFragment.NoteFragmentArgs(
                        noteId = id,
                        image = item.note.image?.tinyRes.orEmpty(),
                    ),
                ),
            )
            AnalyticsTracker.trackNoteEnter("recipe_detail")
        }
        return img
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        helper: BaseViewHolder,
        item: NoteItem,
    ) {
        // Fits four thumbnails into the screen width after 78 dp of fixed spacing. If dp(78) is
        // 234 px on a 1080 px screen, each image is (1080 − 234) / 4 = 211 px, with the remainder
        // dropped.
        val itemWidth = (ScreenUtils.screenWidth() - DimenUtils.dp(78)) / 4
        val screenCorners = 10
        val corners = DimenUtils.dpFloat(12)
        val rootView = helper.getView<LinearLayout>(R.id.root)
        // Rows are recycled, so old thumbnails are removed first. Without this, images from
        // earlier bindings would pile up.
        rootView.removeAllViews()
        val notes = item.notes.size
        // One note uses position -1, which means no margins. Zero notes take the else branch,
        // whose loop adds nothing.
        if (notes == 1) {
            rootView.addView(
                createImageView(
                    helper,
                    itemWidth,
                    screenCorners,
                    corners,
                    -1,
                    item.notes.firstOrNull()?.image?.microRes.orEmpty(),
                    item,
                    item.notes.firstOrNull()?.id?.toString().orEmpty(),
                ),
            )
        } else {
            // With two notes, index 0 takes the first pattern and index 1 equals notes − 1, so it
            // takes the last pattern and there is no middle image. With five notes, indexes 1 to 3
            // take the middle pattern.
            item.notes.forEachIndexed { index, apiNote ->
                if (index == 0) {
                    rootView.addView(
                        createImageView(
                            helper,
                            itemWidth,
                            screenCorners,
                            corners,
                            0,
                            apiNote.image?.microRes.orEmpty(),
                            item,
                            apiNote.id.toString(),
                        ),
                    )
                } else if (index == notes - 1) {
                    // last
                    rootView.addView(
                        createImageView(
                            helper,
                            itemWidth,
                            screenCorners,
                            corners,
                            2,
                            apiNote.image?.microRes.orEmpty(),
                            item,
                            apiNote.id.toString(),
                        ),
                    )
                } else {
                    rootView.addView(
                        createImageView(
                            helper,
                            itemWidth,
                            screenCorners,
                            corners,
                            1,
                            apiNote.image?.microRes.orEmpty(),
                            item,
                            apiNote.id.toString(),
                        ),
                    )
                }
            }
        }
    }
}
