/*
 * Binds a parent comment node into the recipe comment row, filling avatar, text, like count and
 * animation state, update time and author name with its prime icon. It also chooses between the
 * delete and report buttons by comparing the author id with the stored current user id. The
 * payload overload handles partial refreshes: a "digg" payload rebinds only the like icon and
 * count, and any other or missing payload falls back to the full bind.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.provider

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentData
import com.selrolix.dalsaren.util.ktx.formatDate
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText
import com.selrolix.dalsaren.util.ktx.setRightIcon
import com.selrolix.dalsaren.util.ktx.setThumbUpState

class ParentCommentProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = IRecipeItemType.PARENT_COMMENT_TYPE

    override val layoutId: Int
        get() = R.layout.item_recipe_comment

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if a node of another type is routed to this view type, so the adapter
        // must pair PARENT_COMMENT_TYPE only with ParentCommentNode.
        val node = item as ParentCommentNode
        val data = node.data
        // Forces the avatar to a 36dp square on every bind, and the safe call skips resizing when
        // the view has no layout params.
        helper.getView<ImageView>(R.id.ec_user_icon).layoutParams?.apply {
            width = DimensionUtil.dpToPxInt(36)
            height = DimensionUtil.dpToPxInt(36)
        }
        // 回复内容
        helper.setHolderDarkAwareText(
            R.id.tv_content, data.text, lightColors.text
        )
        // 用户头像
        val ec_user_icon = helper.getView<ImageView>(R.id.ec_user_icon)
        // A user without an image gives the loader an empty string rather than null.
        ImageLoader.instance.load(data.user.image?.squareMicroRes ?: "", ec_user_icon)
        // 点赞数
        helper.setHolderDarkAwareText(
            R.id.tv_support_count,
            data.nDiggs.formatCount(false),
            lightColors.textSecondary
        )

        val iv_like = helper.getView<LottieAnimationView>(R.id.cv_support)
        // The node decides whether the thumb state changes with animation, and diggedByReqUser
        // gives the final liked or unliked state.
        iv_like.setThumbUpState(node.isPlayDiggAnim(), data.diggedByReqUser)
        // 时间
        helper.setText(R.id.tv_comment_time, formatDate(data.updateTime))
        // 用户名字
        helper.setHolderDarkAwareText(R.id.tv_user_name, data.user.name)
        val tvUserName = helper.getView<TextView>(R.id.tv_user_name)
        tvUserName.setRightIcon(data.user.isPrime)
        // The current user id is read again on each bind, so a change of logged-in user shows on
        // the next rebind.
        val userId = UserRegistry2.getId()
        //自己发的评论显示删除按钮,否则显示举报按钮
        if (data.user.id == userId) {
            // Both branches set both buttons, so a recycled holder never keeps the previous row's
            // delete or report visibility.
            helper.setVisible(R.id.tv_delete_comment, true)
            helper.setGone(R.id.tv_report_comment, true)
        } else {
            helper.setVisible(R.id.tv_report_comment, true)
            helper.setGone(R.id.tv_delete_comment, true)
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // Only the first payload is checked, and a non-String payload casts to null and takes the
        // full-bind branch.
        when (payloads.firstOrNull() as? String) {
            "digg" -> {
                val node = item as ParentCommentNode

                val data = node.data
                val iv_like = helper.getView<LottieAnimationView>(R.id.cv_support)
                iv_like.setThumbUpState(node.isPlayDiggAnim(), data.diggedByReqUser)

                helper.setHolderDarkAwareText(
                    R.id.tv_support_count,
                    data.nDiggs.formatCount(false),
                    lightColors.textSecondary
                )
            }
            else -> {
                convert(helper, item)
            }
        }
    }
}
