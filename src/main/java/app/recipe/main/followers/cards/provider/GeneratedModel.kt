/*
 * Binds RecipeItem rows (view type 106) into a "followed you" card, with a bold sentence built
 * from the sampled follower names and their avatars. With exactly one follower, the single avatar
 * shows and gets a UsersClickListener. Otherwise the pair of avatars shows, filled from the first
 * two users, and each one opens the user list screen.
 */
package app.recipe.main.followers.cards.provider

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import app.recipe.main.account.session.CurrentUser
import app.recipe.main.media.image.loader.ImageLoader
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.user.UserListActivity

class GeneratedModel : BaseItemProvider<RecipeItem, BaseViewHolder>() {
    override fun viewType(): Int = 106

    override fun layout(): Int = 2131493015

    override fun convert(helper: BaseViewHolder, item: RecipeItem, position: Int) {
        val context = helper.itemView.context
        val users = item.sampleFollowerUsers
        val userNickNames = buildLikersSpannable(context, users)

        helper.setText(R.id.herlpers, userNickNames)

        val avatar1 = helper.getView<ImageView>(R.id.avatar1)
        val avatars = listOf(
            helper.getView<ImageView>(R.id.avatar2),
            helper.getView<ImageView>(R.id.avatar3)
        )

        // Exactly one follower selects the single-avatar layout; zero or two or more show the
        // pair, so an empty list leaves both paired views visible but unloaded.
        avatar1.visibility = if (users.size == 1) {
            VISIBLE
        } else INVISIBLE
        avatars.forEach {
            it.visibility = if (users.size == 1) {
                INVISIBLE
            } else VISIBLE
        }

        if (users.size == 1) {
            ImageLoader.get().load(users[0].image?.tinyRes ?: "", avatar1)
            avatar1.setOnClickListener(UsersClickListener(context, users))
        } else {
            for (itemIndex in users.indices) {
                // Only two paired views exist, so a list of five users loads users 0 and 1 and
                // then stops.
                if (itemIndex >= avatars.size) break
                val user = users[itemIndex]
                val avatar = avatars[itemIndex]
                ImageLoader.get().load(user.image?.tinyRes ?: "", avatar)
                avatar.setOnClickListener { openUserList(context, users) }
            }
        }
    }

    /**
     * For three users this gives the first name, the separator resource, the others text built as
     * prefix + 2 + suffix, and then the fixed trailing text, with the name and the others text in
     * bold. An empty list returns an empty builder.
     */
    private fun buildLikersSpannable(context: Context, users: List<User>): Spannable {
        val builder = SpannableStringBuilder()
        if (users.isNotEmpty()) {
            builder.append(users[0].name)
            if (users.size > 1) {
                builder.append(context.getString(2131820588))
                val others = context.getString(R.string.liked_others_prefix) + (users.size - 1) + context.getString(R.string.liked_others_suffix)
                // start is read before the append, so the bold span covers exactly the others
                // text.
                val start = builder.length
                builder.append(others)

                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + others.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            builder.append("关注了你")

            // This span is set after all the appends, but the range 0 to the first name's length
            // is still correct because text was only ever added at the end.
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                users[0].name.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return builder
    }

    private fun openUserList(context: Context, users: List<User>) {
        context.startActivity(
            Intent(context, UserListActivity::class.java).apply {
                // The bundle is built from the constant 2 and the current user's id, so both
                // paired avatars open the same list.
                val bundle = UserListActivity.generateBundle(
                    2,
                    recipeId = CurrentUser.id
                )
                putExtras(bundle)
            }
        )
    }

}
