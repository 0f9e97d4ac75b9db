/*
 * Binds note nodes into recipe note rows. Each row gets text that is hidden when empty, an avatar,
 * like state and count, creation time, the author name with a prime icon, and a delete button only
 * on the current user's own notes. When a recipe name is present, a tag line shows a fixed label
 * followed by that name. The image area is a RatioLayout holding either one ImageView or a
 * MultiImageLayout grid. Tapping an image opens GalleryActivity with the tapped image, the full
 * list and the recipe name. Row widths come from the companion values, which are computed once
 * from the screen width.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.provider

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.makeTagSpan
import com.draberia.dalsaren.common.util.recipeNameColor
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType
import com.selrolix.dalsaren.util.ScreenUtils.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.gallery.GalleryActivity
import com.selrolix.dalsaren.ui.gallery.GalleryFragment
import com.selrolix.dalsaren.ui.infrastructure.MultiImageLayout
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import com.selrolix.dalsaren.util.ktx.formatDate
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText
import com.selrolix.dalsaren.util.ktx.setRightIcon
import com.selrolix.dalsaren.util.ktx.setThumbUpState

class ParentNoteProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = IRecipeItemType.PARENT_NOTE_TYPE

    override val layoutId: Int
        get() = R.layout.item_recipe_note

    /**
     * The caller must pass a position inside noteImages, because noteImages[position] throws
     * otherwise, so both click paths check for an empty list or clamp the index first.
     */
    fun startActivityImageSelect(position: Int, noteImages: List<String>, recipeName: String) {
        context.startActivity(
            GalleryActivity.createIntent(
                context, GalleryFragment.GalleryFragmentArgs(
                    noteImages[position],
                    noteImages,
                    recipeName
                )
            )
        )
    }

    private fun updateImage(helper: BaseViewHolder, data: DraroDorData) {
        val single = helper.getView<ImageView>(R.id.iv_gallery_item)
        val multi = helper.getView<MultiImageLayout>(R.id.multi_image_view)
        val ratioLayout = helper.getView<RatioLayout>(R.id.ratio_layout)

        // A null or empty list hides the whole image area and returns early, so no click listener
        // is set for that bind.
        if (data.noteImages.isNullOrEmpty()) {
            helper.setGone(R.id.ratio_layout, true)
            return
        }

        helper.setVisible(R.id.ratio_layout, true)
        // For example, one image uses the single view at oneWidth with the note's own ratio, and
        // three images use the grid at doubleWidth with a fixed ratio of 1.5.
        val isSingle = data.noteImages.size == 1
        multi.isVisible = !isSingle
        single.isVisible = isSingle
        if (isSingle) {
            ratioLayout.layoutParams.width = oneWidth
            ratioLayout.whRatio = data.noteImageWhScale
            ImageLoader.instance.load(data.noteImages.firstOrNull() ?: "", single)
            single.clickOnce {
                // This check runs at click time against the list held by the bound data.
                if (data.noteImages.isEmpty()) return@clickOnce
                startActivityImageSelect(0, data.noteImages, data.recipeName)
            }
        } else {
            ratioLayout.layoutParams.width = doubleWidth
            ratioLayout.whRatio = 1.5f
            multi.tag = data.id
            multi.load(data.noteImages)
            multi.setOnItemClickListener { position ->
                if (data.noteImages.isEmpty()) return@setOnItemClickListener

                // Clamps an out-of-range grid position to the last image. For example, with 3
                // images a position of 5 opens index 2.
                val index = when {
                    position >= data.noteImages.size -> data.noteImages.size - 1
                    else -> position
                }
                startActivityImageSelect(index, data.noteImages, data.recipeName)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val node = item as ParentNoteNode
        val data = node.data
        // 回复内容
        if (data.text.isEmpty()) {
            // Empty text hides the content view, and the else branch shows it again so recycled
            // rows are reset.
            helper.setGone(R.id.tv_content, true)
        } else {
            helper.setVisible(R.id.tv_content, true)
            helper.setHolderDarkAwareText(
                R.id.tv_content, data.text, lightColors.text
            )
        }

        // 用户头像
        val ec_user_icon = helper.getView<ImageView>(R.id.ec_user_icon)
        // The avatar source falls back from the square micro image to the user url, then to an
        // empty string.
        ImageLoader.instance
            .load(data.user.image?.squareMicroRes ?: data.user.url ?: "", ec_user_icon)
        // 点赞数
        helper.setHolderDarkAwareText(
            R.id.tv_support_count,
            data.nDiggs.formatCount(false), lightColors.textSecondary
        )

        val iv_like = helper.getView<LottieAnimationView>(R.id.cv_support)
        iv_like.setThumbUpState(node.isPlayDiggAnim(), data.diggedByReqUser)

        // 时间
        helper.setText(R.id.tv_comment_time, formatDate(data.createTime))//发布时间
        // 用户名字
        helper.setHolderDarkAwareText(R.id.tv_user_name, data.user.name)
        val tvUserName = helper.getView<TextView>(R.id.tv_user_name)
        tvUserName.setRightIcon(data.user.isPrime)
        //自己发的笔记显示删除按钮
        if (data.user.id == UserRegistry2.getId()) {
            // Setting visibility in both branches keeps recycled rows from showing another user's
            // delete button.
            helper.setVisible(R.id.tv_delete_note, true)
        } else {
            helper.setGone(R.id.tv_delete_note, true)
        }

        // The tag line is a fixed label span, a space, then a span with the recipe name, both in
        // recipeNameColor, and it is hidden when the name is empty.
        if (data.recipeName.length > 0) {
            helper.getView<TextView>(R.id.tv_did_cook_tips).isVisible = true
            helper.setHolderDarkAwareText(
                R.id.tv_did_cook_tips,
                makeTagSpan("\u505a\u8fc7\u318d", recipeNameColor()).append(" ")
                    .append(makeTagSpan(data.recipeName, recipeNameColor()))
            )
        } else {
            helper.setGone(R.id.tv_did_cook_tips, true)
        }

        // The image area is bound last and resets its own visibility on every full bind.
        updateImage(helper, data)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // As in the comment provider, a "digg" payload updates only the like views, and anything
        // else rebinds the whole row.
        when (payloads.firstOrNull() as? String) {
            "digg" -> {
                val node = item as ParentNoteNode

                val data = node.data
                val iv_like = helper.getView<LottieAnimationView>(R.id.cv_support)
                iv_like.setThumbUpState(node.isPlayDiggAnim(), data.diggedByReqUser)//点赞状态
                //点赞总数
                helper.setHolderDarkAwareText(
                    R.id.tv_support_count, data.nDiggs.formatCount(false), lightColors.textSecondary
                )
            }
            else -> {
                convert(helper,item)
            }
        }
    }

    companion object {
        /**
         * Both widths are computed once, when the companion is first used, from the app context's
         * screen width minus 69dp. For example, a 1080px screen at density 3 gives (1080 - 207) *
         * 0.7 = 611px for one image.
         */
        val oneWidth =
            ((screenWidth(LCApp.appContext) - DimensionUtil.dpToPxInt(69)) * 0.7).toInt()//单张展示

        /**
         * The same 873px base times 0.8 gives 698px for a grid of several images.
         */
        val doubleWidth =
            ((screenWidth(LCApp.appContext) - DimensionUtil.dpToPxInt(69)) * 0.8).toInt()//多张展示
    }
}
