/*
 * Renders a notification row saying that someone replied to a comment on a recipe. convert fills
 * in the replier's avatar, a clickable bold name built by buildRepliedUserSpan, the recipe cover
 * and the reply text. Tapping the name or the avatar opens the replier's profile. Tapping the
 * cover opens the recipe video and records a tracking event, and tapping the reply opens the
 * comment dialog on the fragmentManager given at construction.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.draberia.dalsaren.common.util.clickableSpan
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil

class NotificationRecipeCommentRepliedCell(
        val fragmentManager: FragmentManager,
        override val layoutId: Int = R.layout.item_notification_comment_reply,
        override val itemViewType: Int = NotificationAdapter.TYPE_RECIPE_COMMENT_REPLIED
) : BaseItemProvider<NotificationRecipeCommentRepliedItem>() {

    /**
     * Returns the replier's name, bold and clickable over the same range, followed by a reply
     * phrase from resources; the phrase gets neither span because both spans end at the name's
     * length.
     */
    private fun buildRepliedUserSpan(
            context: Context,
            repliedUser: User,
            onClick: () -> Unit
    ): SpannableStringBuilder {
        // Same link colour rule as the liked-note cell: white in dark mode, the action bar primary
        // colour otherwise.
        val textColor =
                if (DarkModelUtil.isDarkMode()) Color.WHITE else AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
        val ssp = SpannableStringBuilder()
        ssp.append(repliedUser.name)
        ssp.setSpan(createBoldStyleSpan(), 0, repliedUser.name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssp.setSpan(
                clickableSpan(textColor, onClick),
                0,
                repliedUser.name.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssp.append(context.getText(R.string.notification_comment_replied))
        return ssp
    }

    //item的布局填充、子项View的数据填充等
    override fun convert(helper: BaseViewHolder, data: NotificationRecipeCommentRepliedItem) {
        val context = helper.itemView.context
        val avatarView = helper.getView<ImageView>(R.id.iv_avatar)
        val nameView = helper.getView<TextView>(R.id.tv_name)
        val coverView = helper.getView<ImageView>(R.id.iv_cover)
        val replyView = helper.getView<TextView>(R.id.tv_reply)
        // The dialog gets the recipe id and the "notify" source, and the recipe id is also used as
        // the fragment tag.
        replyView.setOnClickListener {
            NoteCommentDialogFragment.newInstance(data.recipeId, "notify")
                .show(fragmentManager, data.recipeId)
        }

        coverView.setOnClickListener {
            context.startActivity(RecipeVideoActivity.newIntent(context, data.recipeId))
            // Tracking runs after the activity starts, with an empty string in the second argument
            // and the item's watchType.
            TrackUtil.trackShowVideo(data.recipeId, "", "notify", data.watchType)
        }

        val coverUrl = data.recipeImage?.microRes
        // Clearing the view when there is no URL stops a recycled row from keeping another
        // recipe's cover.
        if (coverUrl != null) ImageLoader.instance.load(coverUrl, coverView) else coverView.setImageDrawable(null)

        // Needed so that the clickable span on the name reacts to taps.
        nameView.movementMethod = LinkMovementMethod.getInstance()
        nameView.text = buildRepliedUserSpan(context, data.replyUser) {
            context.openUserProfile(data.replyUser.id)
        }
        // Cleared before loading for the same recycling reason as the cover, since the replier may
        // have no image.
        avatarView.setImageDrawable(null)
        data.replyUser.image?.microRes?.let { ImageLoader.instance.load(it, avatarView) }
        avatarView.setOnClickListener { context.openUserProfile(data.replyUser.id) }

        replyView.text = data.replyComment.text

        val colors = LcTheme.getColors()
        nameView.setTextColor(colors.textSecondary)
        replyView.setTextColor(colors.textSecondary)
        // The reply gets a rounded background in the theme's line colour with a 7 dp radius,
        // rebuilt on each bind along with the text colours.
        replyView.background = createRoundedDrawable(colors.line,
            DimensionUtil.dpToPxFloat(7))
    }
}
