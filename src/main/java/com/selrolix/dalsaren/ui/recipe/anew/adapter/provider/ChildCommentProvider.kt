/*
 * Binds a ChildCommentNode to the shared child comment row layout under CHILD_COMMENT_TYPE. The
 * full convert fills the avatar, like count and thumb-up animation, the update date, the author
 * name with its prime icon, and either a delete or a reply control. The content text becomes a
 * tappable mention when mentionUser is set. The payload overload redraws only the like controls
 * when the first payload is "digg", and otherwise falls back to the full bind.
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
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType
import com.selrolix.dalsaren.util.ktx.formatDate
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText as setDarkAwareText
import com.selrolix.dalsaren.util.ktx.setThumbUpState
import com.selrolix.dalsaren.util.ktx.setRightIcon

class ChildCommentProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = IRecipeItemType.CHILD_COMMENT_TYPE
    override val layoutId: Int
        get() = R.layout.item_recipe_comment_child_item

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws ClassCastException if a node of another class is registered under this
        // view type.
        val node = item as ChildCommentNode
        node.data.run {
            //加载头像
            val userImageUrl = this.user.image?.squareMicroRes ?: ""
            // A missing image falls back to an empty URL string rather than null.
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
            // Passes the node's isPlayDiggAnim() result together with the request user's liked
            // flag, so each bind reads the node's animation state.
            helper.getView<LottieAnimationView>(R.id.moreParentCommentChildDiggsLav).setThumbUpState(node.isPlayDiggAnim(), this.diggedByReqUser)

            //评论区提示信息
            helper.setText(
                R.id.moreParentCommentChildTipsTv,
                formatDate(this.updateTime) //发布时间
            )

            //名称
            helper.setDarkAwareText(R.id.moreParentCommentChildTitleTv, this.user.name)
            helper.getView<TextView>(R.id.moreParentCommentChildTitleTv).setRightIcon(this.user.isPrime)
            //删除按钮
            if (this.user.id == UserRegistry2.getId()) {
                // The row shows delete for the user's own comment and reply-to-me for anyone
                // else's. Both branches set both views because a recycled holder keeps the
                // previous row's visibility.
                helper.setVisible(R.id.moreParentCommentChildDel, true)
                helper.setGone(R.id.moreParentCommentChildRepMe, true)
            } else {
                helper.setGone(R.id.moreParentCommentChildDel, true)
                helper.setVisible(R.id.moreParentCommentChildRepMe, true)
            }
            val mentionUser = this.mentionUser
            if (mentionUser != null) {
                var textView = helper.getView<TextView>(R.id.moreParentCommentChildContentTv)
                // In the mention branch the text colour is set by hand for dark and light mode
                // before linkText styles the name.
                textView.setTextColor(
                    if (DarkModelUtil.instance.isDarkMode()) Color.WHITE else parseColorSafely(
                        "#383831"
                    )
                )
                // For mention name X and text hi, content is "回复 X: hi", and the linked span is
                // "X:".
                val content = "回复 ${mentionUser.name}: ${this.text}"
                // Tapping the linked name opens the profile of the mentioned user's id.
                textView.linkText("${mentionUser.name}:", content, if (!DarkModelUtil.instance.isDarkMode()) Color.parseColor("#171717") else Color.WHITE) {
                    context.startActivity(
                        ProfileActivity.createIntent(context, mentionUser.id)
                    )
                }
            } else {
                // Without a mention, the text goes through the dark-aware helper with
                // lightColors.text.
                helper.setDarkAwareText(
                    R.id.moreParentCommentChildContentTv,
                    text,
                    lightColors.text
                )

            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        // Only the first payload is checked. An empty list yields null and runs the full bind.
        when (payloads.firstOrNull()) {
            "digg" -> {
                val node = item as ChildCommentNode
                node.data.run {
                    // This like-only refresh leaves the avatar, name and text untouched and
                    // updates just the animation and the count.
                    helper.getView<LottieAnimationView>(R.id.moreParentCommentChildDiggsLav).setThumbUpState(node.isPlayDiggAnim(), this.diggedByReqUser)
                    helper.setDarkAwareText(
                        R.id.moreParentCommentChildDiggsTv,
                        this.nDiggs.formatCount(),
                        lightColors.textSecondary
                    )
                }
            }

            else -> {
                // Unknown payloads fall back to the full bind, so no field goes stale.
                convert(helper, item)
            }
        }
    }
}
