/*
 * Renders a recipe's image notes as a row of square rounded thumbnails inside the item's root
 * LinearLayout. convert works out one shared size from the screen width, clears the row and calls
 * createImageView once per note. It passes a position code that picks each image's margins. Each
 * thumbnail loads the note's microRes URL. A click opens NoteActivity for the recipe and that
 * note, then sends a tracking event.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import android.widget.LinearLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.util.ScreenUtils.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.util.TrackUtil

/**
 * 图文笔记
 */
class ImageNote2Provider : BaseItemProvider<NoteListItem>() {

    /**
     * The adapter routes items of TYPE_NEW_IMAGE_NOTE to this provider, which inflates
     * item_image_note_2 for them.
     */
    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_NEW_IMAGE_NOTE
    }

    override val layoutId: Int get() {
        return R.layout.item_image_note_2
    }

    /**
     * The index is a position code, not a list index: 0 is first, 1 is middle and 2 is last. Any
     * other value, such as the -1 used for a lone note, gives no margins and a single
     * roundCornerRadius.
     */
    private fun createImageView(
        helper: BaseViewHolder,
        width: Int,
        margin: Int,
        radius: Float,
        index: Int,
        url: String,
        data: NoteListItem,
        id: String
    ): LCPrettyImageView {
        val imageView = LCPrettyImageView(helper.itemView.context)
        val layoutParams = LinearLayout.LayoutParams(width, width)
        // The margin is in dp and is halved before conversion. With the 10 passed by convert, each
        // side of a gap gets 5 dp, so neighbouring images sit 10 dp apart.
        val marginPixel = (margin / 2).dpToPxInt()
        when (index) {
            0 -> {
                // The first image has nothing to its left, so only its right side gets a margin.
                layoutParams.setMargins(0, 0, marginPixel, 0)
                imageView.lefTopRadio = radius
                imageView.leftBottomRadio = radius
                imageView.rightBottomRadio = radius
                imageView.rightTopRadio = radius
            }
            1 -> {
                layoutParams.setMargins(marginPixel, 0, marginPixel, 0)
                imageView.lefTopRadio = radius
                imageView.leftBottomRadio = radius
                imageView.rightBottomRadio = radius
                imageView.rightTopRadio = radius
            }

            2 -> {
                // The last image only needs a margin toward its left neighbour.
                layoutParams.setMargins(marginPixel, 0, 0, 0)
                imageView.lefTopRadio = radius
                imageView.leftBottomRadio = radius
                imageView.rightBottomRadio = radius
                imageView.rightTopRadio = radius
            }
            else -> {
                imageView.roundCornerRadius = radius
            }
        }
        imageView.layoutParams = layoutParams
        imageView.loadImage(url)
        imageView.clickOnce {
            // A missing recipe id or image falls back to an empty string in the arguments, while
            // the note id passed in is used as given.
            imageView.context.startActivity(
                NoteActivity.newIntent(
                    helper.itemView.context, NoteFragment.NoteFragmentArgs(
                        recipeId = data.apiRecipe.id ?: "",
                        recipeImage = data.apiRecipe.image?.tinyRes ?: "",
                        noteId = id
                    )
                )
            )
            TrackUtil.trackShowNoteList("recipe_detail")
        }
        return imageView
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, data: NoteListItem) {
        // Screen width minus 78 dp, split four ways. For example, on a 1080 px screen where 78 dp
        // converts to 234 px, (1080 - 234) / 4 = 211 px is the side of every square image.
        val width = (screenWidth(helper.itemView.context) - 78.dpToPxInt()) / 4
        val radius = 12.dpToPxFloat
        val flImageList = helper.getView<LinearLayout>(R.id.root)
        // The holder is reused across items, so earlier thumbnails must be removed before new ones
        // are added.
        flImageList.removeAllViews()
        val size = data.noteList.size
        if (size == 1) {
            flImageList.addView(
                createImageView(
                    helper,
                    width,
                    10,
                    radius,
                    -1,
                    data.noteList.firstOrNull()?.image?.microRes ?: "",
                    data,
                    data.noteList.firstOrNull()?.id?.toString() ?: ""
                )
            )
        } else {
            // An empty list also lands here and leaves the row empty. With two notes, index 1
            // equals size - 1 and is treated as last. With five notes, indices 1 to 3 are middles.
            data.noteList.forEachIndexed { index, draroDor ->
                when (index) {
                    0 -> {
                        flImageList.addView(
                            createImageView(
                                helper,
                                width,
                                10,
                                radius,
                                0,
                                draroDor.image?.microRes ?: "",
                                data,
                                draroDor.id.toString()
                            )
                        )
                    }
                    size - 1 -> {
                        flImageList.addView(
                            createImageView(
                                helper,
                                width,
                                10,
                                radius,
                                2,
                                draroDor.image?.microRes ?: "",
                                data,
                                draroDor.id.toString()
                            )
                        )
                    }
                    else -> {
                        flImageList.addView(
                            createImageView(
                                helper,
                                width,
                                10,
                                radius,
                                1,
                                draroDor.image?.microRes ?: "",
                                data,
                                draroDor.id.toString()
                            )
                        )
                    }
                }
            }
        }
    }
}
