/*
 * Binds a ChildNoteNode to the same child comment row layout used for comments, under
 * CHILD_NOTE_TYPE. It differs from the comment binder in a few ways: it shows createTime, takes
 * the mention from atUser, converts the mention id to a string, draws mention colours from
 * lightColors, and uses an empty string when the text is null. The payload overload refreshes only
 * the like controls for a "digg" payload and rebinds everything otherwise.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.provider

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.linkText
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType
import com.selrolix.dalsaren.util.ktx.formatDate
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText as setDarkAwareText
import com.selrolix.dalsaren.util.ktx.setRightIcon
import com.selrolix.dalsaren.util.ktx.setThumbUpState

/**
 * 笔记的子node
 */
class ChildNoteProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = IRecipeItemType.CHILD_NOTE_TYPE
    override val layoutId: Int
        get() = R.layout.item_recipe_comment_child_item

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws ClassCastException if another node class is registered under
        // CHILD_NOTE_TYPE.
        val node = item as ChildNoteNode
        node.data.run {
            //加载头像
            val userImageUrl = this.user.image?.squareMicroRes ?: ""
            // A null image or image URL falls back to an empty string.
            ImageLoader.instance.load(
                userImageUrl,
                helper.getView<ImageView>(R.id.moreParentCommentChildIconIv)
            )
            //点赞
            helper.setDarkAwareText(
                R.id.moreParentCommentChildDiggsTv,
                this.nDiggs.formatCount(),
                lightColors.textSecondary
            )
            // The node's isPlayDiggAnim() result is read on every bind and passed with
            // diggedByReqUser.
            helper.getView<LottieAnimationView>(R.id.moreParentCommentChildDiggsLav).setThumbUpState(node.isPlayDiggAnim(), this.diggedByReqUser)

            //评论区提示信息
            helper.setText(
                R.id.moreParentCommentChildTipsTv,
                formatDate(this.createTime) //发布时间
            )

            //名称
            helper.setDarkAwareText(R.id.moreParentCommentChildTitleTv, this.user.name)
            helper.getView<TextView>(R.id.moreParentCommentChildTitleTv).setRightIcon(this.user.isPrime)
            //删除按钮
            if (this.user.id == UserRegistry2.getId()) {
                // Own notes show delete and hide reply-to-me, and others get the reverse. Both
                // views are set every time because holders are recycled.
                helper.setVisible(R.id.moreParentCommentChildDel, true)
                helper.setGone(R.id.moreParentCommentChildRepMe, true)
            } else {
                helper.setGone(R.id.moreParentCommentChildDel, true)
                helper.setVisible(R.id.moreParentCommentChildRepMe, true)
            }
            val mentionUser = this.atUser
            if (mentionUser != null) {
                var textView = helper.getView<TextView>(R.id.moreParentCommentChildContentTv)
                // Mention text colour is white in dark mode and lightColors.text otherwise, and
                // the link colour follows the same rule.
                textView.setTextColor(
                    if (DarkModelUtil.instance.isDarkMode()) Color.WHITE else lightColors.text
                )
                // For atUser name X and text hi, content reads "回复 X: hi" with "X:" linked. A null
                // text would show as the literal "null" here.
                val content = "回复 ${mentionUser.name}: ${this.text}"
                textView.linkText("${mentionUser.name}:", content, if (!DarkModelUtil.instance.isDarkMode()) lightColors.text else Color.WHITE) {
                    // The mention's id is converted to a string for the profile intent.
                    context.startActivity(
                        ProfileActivity.createIntent(context, mentionUser.id.toString())
                    )
                }
            } else {
                // Null note text shows as empty instead of failing.
                helper.setDarkAwareText(
                    R.id.moreParentCommentChildContentTv,
                    this.text ?: "",
                    lightColors.text
                )

            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // Only the first payload decides the path, and an empty payload list runs the full bind.
        when (payloads.firstOrNull()) {
            "digg" -> {
                val node = item as ChildNoteNode
                node.data.run {
                    // A like-only refresh updates the animation and the count without reloading
                    // the avatar or text.
                    helper.getView<LottieAnimationView>(R.id.moreParentCommentChildDiggsLav).setThumbUpState(node.isPlayDiggAnim(), this.diggedByReqUser)
                    helper.setDarkAwareText(
                        R.id.moreParentCommentChildDiggsTv,
                        this.nDiggs.formatCount(),
                        lightColors.textSecondary
                    )
                }
            }

            else -> {
                // Any other payload rebinds the whole row.
                convert(helper, item)
            }
        }
    }
}
