/*
 * Shows one recipe as an Epoxy list item: an image sized to a third of the available screen width,
 * plus a title and click handler that appear only when the recipe is unlocked. OO00000 does the
 * full setup: it loads the image (which also resizes the views), sets the title and its color, and
 * attaches the listener. The diff-aware bind redoes only the pieces whose model fields changed.
 * Ssssss re-applies the size, and Ooooooooo removes the click listener.
 */
package com.selrolix.dalsaren.ui.main.menu.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.ui.clearClick
import com.draberia.dalsaren.compose.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.menu.RecipeMenuModel
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig

abstract class RecipeMenuImageItemView :
    EpoxyModelWithHolder<RecipeMenuImageItemView.Holder>() {

    /**
     * Attached to the item view only while the model is unlocked.
     */
    @EpoxyAttribute
    lateinit var itemClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var model: RecipeMenuModel.ItemModel.Item

    /**
     * Both margins are subtracted from the screen width before it is divided among three items.
     */
    private val startMargin = DimensionUtil.dp(26)
    private val endMargin = DimensionUtil.dp(48)

    private val unlockedHeightRatio = 1.35f
    /**
     * Locked items are shortened to 320/540 of the unlocked height.
     */
    private val lockedHeightRatio = 320.0 / 540.0

    override fun Ssssss(holder: Holder) {
        super.Ssssss(holder)
        updateSize(holder, model.isUnlocked)
    }

    /**
     * Compares with the previous model only when it is the generated RecipeMenuImageItemView_
     * subclass; for any other previous model nothing is updated here.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        (previouslyBoundModel as? RecipeMenuImageItemView_)?.model?.also {
            if (it.colorMode != model.colorMode) {
                holder.updateTitleColor()
            }
            if (it.imageKey != model.imageKey) {
                loadImage(holder)
            }
            // A lock change alters height, title visibility and clickability together, so all
            // three are redone.
            if (it.isUnlocked != model.isUnlocked) {
                loadImage(holder)
                updateTitleView(holder)
                if (model.isUnlocked) {
                    holder.itemView.setOnClickListener(itemClickListener)
                } else {
                    clearClick(holder.itemView)
                }
            }
            if (it.recipe.name != model.recipe.name) {
                holder.titleView.text = model.recipe.name
            }
        }
    }

    override fun OO00000(holder: Holder) {
        loadImage(holder)
        updateTitleView(holder)
        holder.updateTitleColor()
        if (model.isUnlocked) {
            holder.itemView.setOnClickListener(itemClickListener)
        }
    }

    private fun updateTitleView(holder: Holder) {
        holder.titleView.visibility = if (model.isUnlocked) View.VISIBLE else View.GONE
        if (model.isUnlocked) {
            holder.titleView.text = model.recipe.name
        }
    }

    // Returns the item width and the unlocked image height.
    private fun updateSize(holder: Holder, isUnlocked: Boolean, isForeUpdate: Boolean = false): Pair<Int, Int> {
        // For example, a 1080 px screen with margins totalling 200 px gives (1080-200)/3 = 293
        // wide, 293*1.35 = 395 unlocked height, and 395*320/540 = 234 locked height.
        val imageWidth = (VideoScreenConfig.screenWidth() - startMargin - endMargin) / 3

        var imageHeightUnlocked = (imageWidth * unlockedHeightRatio).toInt()
        val imageHeight = if (isUnlocked) {
            imageHeightUnlocked
        } else {
            (imageHeightUnlocked * lockedHeightRatio).toInt()
        }
        // Skips the layout requests when both sizes already match, unless the caller forces the
        // update.
        if (isForeUpdate || holder.itemView.width != imageWidth || holder.recipeView.height != imageHeight) {
            AOSPUtils.safeSetWidth(holder.itemView, imageWidth)
            AOSPUtils.safeSetHeight(holder.recipeView, imageHeight)
            holder.itemView.requestLayout()
            holder.recipeView.requestLayout()
        }
        return Pair<Int, Int>(imageWidth, imageHeightUnlocked)
    }

    private fun loadImage(holder: Holder) {
        // The update is forced so the views are resized before loading; the loader receives the
        // unlocked height even for locked items.
        val pair = updateSize(holder, model.isUnlocked, isForeUpdate = true)
        val imageWidth = pair.first
        val imageHeight = pair.second
        ImageLoader.getInstance()
            .load(model.recipe.image?.regularRes ?: "", holder.recipeView, imageWidth, imageHeight)
    }

    override fun Ooooooooo(holder: Holder) {
        // Removes the item click listener set during binding.
        clearClick(holder.itemView)
    }

    class Holder : BaseHolder() {
        val recipeView by bindView<ImageView>(R.id.recipe_image)
        val titleView by bindView<TextView>(R.id.create_recipe_title)

        fun updateTitleColor() {
            // Reads the theme color on each call, so calling it again picks up a color-mode
            // change.
            titleView.setTextColor(LcTheme.viewColors.textColor)
        }
    }
}
