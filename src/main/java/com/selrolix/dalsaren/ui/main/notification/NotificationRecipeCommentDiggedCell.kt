/*
 * Renders a notification row that names the users in diggedUsers for a comment on a recipe.
 * convert builds a title whose first user name is a clickable link, followed by a bold count of
 * the other users and the recipe name in bold. It then shows either one avatar or up to two
 * avatars, plus a recipe thumbnail that opens the recipe video. Tapping the row shows a comment
 * dialog for the recipe through the FragmentManager passed at construction.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.draberia.dalsaren.common.util.clickableSpan
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.user.UserListActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.lcactionbar.R

/**
 * itemViewType and layoutId are constructor parameters with defaults, so one provider class can be
 * registered under another type or layout. fragmentManager is used only by onClick.
 */
class NotificationRecipeCommentDiggedCell(
    val fragmentManager: FragmentManager,
    override val itemViewType: Int = NotificationAdapter.TYPE_RECIPE_COMMENT_DIGGED,
    override val layoutId: Int = R.layout.cell_notification_recipe_comment_digg
) : BaseItemProvider<NotificationRecipeCommentDiggedItem>() {

    /**
     * Returns empty text for an empty list. Otherwise the text is: the first name, bold and
     * clickable; then, for more than one user, the "and" string and a bold count; then fixed text
     * around the recipe name, which is bold.
     */
    private fun buildDiggedUsersSpan(context:Context,
        diggedUsers: List<User>,
        recipeName: String,
        onClick: () -> Unit
    ): Spannable {
        val spanColor = if(DarkModelUtil.isDarkMode()){
            Color.WHITE
        }else {
            AOSPUtils.getColor(R.color.colorPrimary)
        }
        return SpannableStringBuilder().apply {
            if (diggedUsers.isEmpty())return@apply
            append(diggedUsers[0].name)
            // At this point length equals the first name's length, so the link covers only that
            // name. The exclusive end keeps later appends out of the link.
            setSpan(
                clickableSpan(spanColor, onClick),
                0,
                length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            if (diggedUsers.size>1) {
                append(context.getString(R.string.and))
                // The count leaves out the first user, who is already named, so three users yield
                // plus + 2 + users.
                val content = context.getString(R.string.plus) + (diggedUsers.size - 1) + context.getString(R.string.users)
                val start = length
                append(content)
                setSpan(createBoldStyleSpan(), start, start + content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            append("赞了你给")
            append(recipeName)
            append("写的留言")
            setSpan(createBoldStyleSpan(), 0, diggedUsers[0].name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The last append is four characters long, so the recipe name sits from length - 4 -
            // recipeName.length to length - 4. For example, a total length of 20 and a 5-character
            // name give a span of 11..16.
            setSpan(
                createBoldStyleSpan(),
                length - 4 - recipeName.length,
                length - 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun convert(helper: BaseViewHolder, data: NotificationRecipeCommentDiggedItem) {
        val context = helper.itemView.context
        val diggedUsers = data.diggedUsers

        val title = helper.getView<TextView>(R.id.title)
        title.movementMethod = LinkMovementMethod.getInstance()
        helper.setText(
            R.id.title,
            buildDiggedUsersSpan(context,diggedUsers, data.recipeName ) {
                context.openUserProfile(diggedUsers[0].id)
            })
        val singleAvatarImage = helper.getView<ImageView>(R.id.singleAvatarImage)
        val avatar1Image = helper.getView<ImageView>(R.id.avatar1Image)
        val avatar2Image = helper.getView<ImageView>(R.id.avatar2Image)
        val avatarImages =
            listOf<ImageView>(
                avatar1Image,
                avatar2Image
            )

        // One user uses the single avatar, two or more the two-avatar pair, and none neither.
        // INVISIBLE keeps the layout size fixed.
        singleAvatarImage.visibility = if (diggedUsers.size == 1) View.VISIBLE else View.INVISIBLE
        avatarImages.forEach {
            it.visibility = if (diggedUsers.size > 1) View.VISIBLE else View.INVISIBLE
        }
        if (diggedUsers.size == 1) {
            // A null tinyRes is passed as an empty string instead of skipping the load.
            ImageLoader.instance
                .load(diggedUsers[0].image?.tinyRes ?: "", singleAvatarImage)
            singleAvatarImage.setOnClickListener {
                context?.openUserProfile(diggedUsers[0].id)
            }
        } else {
            // This branch also runs for an empty list, where nothing happens. With two or more
            // users, only the first two get avatars, and tapping either avatar opens the list of
            // all users.
            diggedUsers.forEachIndexed { index, user ->
                if (index >= avatarImages.size) return@forEachIndexed
                ImageLoader.instance.load(user.image?.tinyRes ?: "", avatarImages[index])
                avatarImages[index].setOnClickListener {
                    intentToUserList(context,diggedUsers)
                }
            }
        }

        val image = helper.getView<ImageView>(R.id.image)
        val recipeImage = data.recipeImage?.microRes
        // The thumbnail is shown only for a non-empty microRes. The click listener below is set in
        // both cases, so an invisible thumbnail still keeps its listener.
        if (!recipeImage.isNullOrEmpty()){
            image.visibility = View.VISIBLE
            ImageLoader.instance.load(recipeImage, image)
        }else{
            image.visibility = View.INVISIBLE
        }
        // Opens the recipe video and records a show-video event with the source "notify" and the
        // item's watchType.
        image.setOnClickListener {
            context.startActivity(RecipeVideoActivity.newIntent(context, data.recipeId))
             TrackUtil.trackShowVideo(data.recipeId,"","notify",data.watchType)
        }
        title.setTextColor(LcTheme.getColors().textTitle)
    }

    /**
     * Starts UserListActivity with extras built from 0 and the given users.
     */
    private fun intentToUserList(context: Context,users: List<User>) {
        val intent = Intent(context, UserListActivity::class.java)
        val args=UserListActivity.createArgs(
            0,
            users as ArrayList<User>
        )
        intent.putExtras(args)
        context.startActivity(intent)
    }

    /**
     * Shows NoteCommentDialogFragment for the recipe with the source "notify", using the recipe id
     * as the fragment tag. It returns early if the view has no context.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: NotificationRecipeCommentDiggedItem, position: Int) {
        super.onClick(helper, view, data, position)
        helper.itemView.context?:return

        NoteCommentDialogFragment.newInstance(data.recipeId,"notify").show(fragmentManager, data.recipeId)
    }
}
