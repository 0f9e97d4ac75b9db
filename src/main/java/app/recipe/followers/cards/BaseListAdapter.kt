/*
 * Fills a suggested-followers card in a multi-type list and opens a user list screen when an
 * avatar is tapped. convert sets the title from buildSuggestionText, shows one avatar or a pair
 * depending on how many users are sampled, and wires the taps. The pair's taps go through
 * startUserListActivity with the whole sample list. The view ids used in convert must exist in the
 * layout that layout() returns.
 */
package app.recipe.followers.cards

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.user.UserListActivity
import app.recipe.followers.common.image.loader.ImageLoader
import kotlin.math.min

class BaseListAdapter : BaseItemProvider<ActionButtonFactory, BaseViewHolder>() {

    override fun viewType(): Int = TYPE

    override fun layout(): Int {
        return R.layout.feeds_card_suggested_user_v2
    }

    fun startUserListActivity(context: Context, sampleFollowerUsers: List<User>) {
        val intent = Intent(context, UserListActivity::class.java)
        intent.putExtras(
            UserListActivity.generateBundle(
                4,
                sampleFollowerUsers as ArrayList<User>
            )
        )
        context.startActivity(intent)
    }

    override fun convert(helper: BaseViewHolder, data: ActionButtonFactory, position: Int) {
        val context = helper.itemView.context
        val sampleFollowerUsers = data.sampleFollowerUsers
        helper.setText(R.id.title, buildSuggestionText(context, sampleFollowerUsers))
        val singleIv = helper.getView<ImageView>(R.id.single_iv)
        val iv1 = helper.getView<ImageView>(R.id.iv_1)
        val iv2 = helper.getView<ImageView>(R.id.iv_2)
        val multiIvs = listOf(iv1, iv2)

        // One sampled user shows only the single avatar. Any other count, zero included, shows the
        // pair. INVISIBLE keeps the hidden views' space in the layout.
        singleIv.visibility = if (sampleFollowerUsers.size == 1) View.VISIBLE else View.INVISIBLE
        multiIvs.forEach {
            it.visibility = if (sampleFollowerUsers.size == 1) View.INVISIBLE else View.VISIBLE
        }
        if (sampleFollowerUsers.size == 1) {
            ImageLoader.get()
                .displayImage(sampleFollowerUsers[0].image?.tinyRes.orEmpty(), singleIv)
            singleIv.setOnClickListener(BannerItemCollectClickListener(context, sampleFollowerUsers))
        } else {
            // Caps the loop at the two pair views, so a longer list never indexes past them. An
            // empty list gives 0, which leaves both views with no image and no listener.
            val min = min(sampleFollowerUsers.size, multiIvs.size)
            for (i in 0 until min) {
                val user = sampleFollowerUsers[i]
                val iv = multiIvs[i]
                ImageLoader.get().displayImage(user.image?.tinyRes.orEmpty(), iv)
                // Each avatar in the pair opens the same list with every sampled user, not only
                // the tapped one.
                iv.setOnClickListener { startUserListActivity(context, sampleFollowerUsers) }
            }
        }
    }

    fun buildSuggestionText(context: Context, list: List<User>): Spannable {
        return SpannableStringBuilder("你可能认识").apply {
            if (list.isNotEmpty()) {
                append(list[0].name)
                if (list.size > 1) {
                    append("等")
                    append("${list.size - 1}${context.getString(R.string.icon_arrow)}")
                }
                // The bold range starts at 5 because the fixed prefix is five characters, so only
                // the first user's name is bold. For three users with the first named "Ann", it
                // covers indices 5 to 8, and the appended count of 2 stays plain.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    5,
                    5 + list[0].name.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

    }

    companion object {
        /**
         * Tells this provider apart from the others registered in the same multi-type adapter, so
         * no other provider may use this value.
         */
        private const val TYPE = 107
    }
}
