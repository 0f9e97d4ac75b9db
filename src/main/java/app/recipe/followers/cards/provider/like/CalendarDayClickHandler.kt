/*
 * Fills a list card that shows which users liked something on a recipe, and wires its taps.
 * convert builds the bold-styled sentence with buildLikeText, then picks one large avatar or up to
 * two small ones by the number of users. It also loads the recipe cover. Taps on the card or the
 * cover open the recipe's comment screen, and taps on an avatar open the user list.
 */
package app.recipe.followers.cards.provider.like

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView

import app.recipe.followers.common.image.loader.PicLoader
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentActivity
import com.selrolix.dalsaren.ui.user.UserListActivity

import java.util.ArrayList
import kotlin.math.min

class CalendarDayClickHandler : BaseItemProvider<BooleanIgnoringAction, BaseViewHolder>() {
  override fun layout() = R.layout.item_provider_card_provide_item_calendar_day_clicked

  override fun viewType() = 103

  override fun onClick(holder: BaseViewHolder, data: BooleanIgnoringAction, position: Int) {
    holder.itemView.context?.let { context ->
      context.startActivity(RecipeCommentActivity.newIntent(context, data.recipeId))
    }
  }

  override fun convert(holder: BaseViewHolder, data: BooleanIgnoringAction, position: Int) {
    val context = holder.itemView.context
    val users = data.likedUsers
    holder.setText(R.id.tv_content, buildLikeText(context, users, data.recipeName))
    val imageFirstUser: ImageView = holder.getView(R.id.iv_user_1st)
    val userAvatars = listOf<ImageView>(
      holder.getView(R.id.iv_user_2nd),
      holder.getView(R.id.iv_user_3rd)
    )
    // One user shows only the first avatar; any other count, zero included, shows the two small
    // avatars instead. INVISIBLE keeps each hidden view's layout space.
    if (users.size == 1) {
      imageFirstUser.visibility = View.VISIBLE
      userAvatars.forEach { it.visibility = View.INVISIBLE }
    } else {
      imageFirstUser.visibility = View.INVISIBLE
      userAvatars.forEach { it.visibility = View.VISIBLE }
    }
    if (users.size == 1) {
      PicLoader.get().load(users[0].image?.tinyRes ?: "", imageFirstUser)
      imageFirstUser.setOnClickListener { openUserList(context, users) }
    } else {
      // min caps the loop at two, so with 5 users only users[0] and users[1] get an image; with
      // zero users it loads nothing.
      for (i in 0 until min(users.size, userAvatars.size)) {
        PicLoader.get().load(users[i].image?.tinyRes ?: "", userAvatars[i])
        userAvatars[i].setOnClickListener { openUserList(context, users) }
      }
    }
    val imageRecipeCover: ImageView = holder.getView(R.id.iv_recipe_cover)
    val cover = data.recipeImage?.microRes
    // A null or empty cover hides the view, but the click listener below is still attached.
    if (cover?.isNotEmpty() == true) {
      imageRecipeCover.visibility = View.VISIBLE
      PicLoader.get().load(cover, imageRecipeCover)
    } else {
      imageRecipeCover.visibility = View.INVISIBLE
    }

    imageRecipeCover.setOnClickListener {
      context.startActivity(RecipeCommentActivity.newIntent(context, data.recipeId))
    }
  }

  private fun openUserList(context: Context, users: List<User>) {
    context.startActivity(
      Intent(context, UserListActivity::class.java).apply {
        // The cast needs the list to be an ArrayList at runtime, otherwise it throws
        // ClassCastException.
        putExtras(UserListActivity.generateBundle(0, users as ArrayList<User>))
      })
  }

  fun buildLikeText(
    context: Context, users: List<User>, recipeName: String): Spannable {
    val likeText = SpannableStringBuilder()
    // An empty user list yields an empty, unstyled text.
    if (users.isNotEmpty()) {
      likeText.append(users[0].name)
      if (users.size > 1) {
        likeText.append(context.getString(R.string.teach_and))
        // The count excludes the first user, who is named; 4 users give 3 here.
        val suffix = context.getString(R.string.teach_total_like_count_prefix) +
          (users.size - 1) + context.getString(R.string.num_people)
        val idx = likeText.length
        likeText.append(suffix)
        likeText.setSpan(
          StyleSpan(Typeface.BOLD), idx, idx + suffix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
      }
      likeText.append("赞了你给").append(recipeName).append("写的留言")
      // Measured back from the end: with total length 20, a 5-char recipe name and the 4-char
      // trailing literal, the name spans 11 to 16.
      val recipeNameStart = likeText.length - "写的留言".length - recipeName.length
      likeText.setSpan(
        StyleSpan(Typeface.BOLD), 0, users[0].name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
      likeText.setSpan(
        StyleSpan(Typeface.BOLD), recipeNameStart, likeText.length - "写的留言".length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
      )
    }
    return likeText
  }
}
