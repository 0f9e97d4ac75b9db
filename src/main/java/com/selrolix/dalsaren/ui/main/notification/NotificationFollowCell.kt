/*
 * Binds a follow notification row. It builds one line of text from the sample followers and the
 * follower total, and fills one or two avatar images from the same sample. convert passes the list
 * and count to buildDiggedUsersSpan. Taps on the name link and on the paired avatars go to
 * intentToUserList, while a lone avatar opens that user's profile. The adapter selects this
 * provider through itemViewType and inflates layoutId for it.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.clickableSpan
import com.draberia.dalsaren.common.util.createNormalStyleSpan
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.user.UserListActivity

class NotificationFollowCell : BaseItemProvider<NotificationFollowItem>() {

    override fun convert(holder: BaseViewHolder, item: NotificationFollowItem) {
        // Inside with, this.context is the row view's context, used for strings and for starting
        // activities.
        with(holder.itemView) {
            val users = item.sampleFollowerUsers
            val tvName = holder.getView<TextView>(R.id.item_notification_follow_tv_name)
            // Without a LinkMovementMethod the clickable span on the name would not react to taps.
            tvName.movementMethod = LinkMovementMethod.getInstance()
            holder.setText(
                R.id.item_notification_follow_tv_name,
                buildDiggedUsersSpan(this.context, users, item.nFollows) { intentToUserList(this.context, users) }
            )

            val avatarSingle = holder.getView<ImageView>(R.id.item_notification_follow_users_iv_avatar)
            val avatarFirst = holder.getView<ImageView>(R.id.item_notification_follow_users_iv_avatar1)
            val avatarSecond = holder.getView<ImageView>(R.id.item_notification_follow_users_iv_avatar2)
            val avatarList = listOf(avatarFirst, avatarSecond)

            // INVISIBLE rather than GONE keeps each hidden view's space in the layout.
            avatarSingle.visibility = if (users.size == 1) View.VISIBLE else View.INVISIBLE
            avatarList.forEach { it.visibility = if (users.size == 1) View.INVISIBLE else View.VISIBLE }

            if (users.size == 1) {
                ImageLoader.instance.load(users[0].image?.tinyRes ?: "", avatarSingle)
                avatarSingle.setOnClickListener {
                    this.context.openUserProfile(users[0].id)
                }
            } else {
                // take caps the loop at the two pair views, so users[i] stays in range; with three
                // sample users only the first two get images, and both open the user list.
                avatarList.take(users.size.coerceAtMost(avatarList.size)).forEachIndexed { i, imageView ->
                    val user = users[i]
                    ImageLoader.instance.load(user.image?.tinyRes ?: "", imageView)
                    imageView.setOnClickListener {
                        intentToUserList(this.context, users)
                    }
                }
            }

            tvName.setTextColor(LcTheme.colors.text)
        }
    }

    /**
     * Builds the first sample user's name as a colored link that runs linkAction, an optional
     * bracketed count when there are several sample users, then a fixed suffix. For users A and B
     * with nFollows 3, it gives A, the str_en_mark text, a bracketed 2, then the suffix.
     */
    private fun buildDiggedUsersSpan(
        context: Context,
        diggedUsers: List<User>,
        nFollows: Int,
        linkAction: () -> Unit
    ): Spannable = SpannableStringBuilder().apply {
        // An empty list gives an empty Spannable, which also keeps the later diggedUsers[0] reads
        // from failing.
        if (diggedUsers.isEmpty()) return@apply
        append(diggedUsers[0].name)
        // Here length equals the first name's length, so the link covers only the name.
        setSpan(
            clickableSpan(
                if (DarkModelUtil.isDarkMode) {
                    Color.WHITE
                } else {
                    AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
                },
                linkAction
            ),
            0, length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        if (diggedUsers.size > 1) {
            append(context.getString(R.string.str_en_mark))
            // The bracketed number counts the other followers from the total, not from the sample
            // users. With 5 followers it shows 4.
            val moreLessSignByDigged =
                context.getString(R.string.str_place_holder_left_parentheses) +
                    (nFollows - 1) + context.getString(R.string.str_punctuations_right_parentheses)
            // start is taken before the append so the normal style span covers just the bracketed
            // count.
            val start = length
            append(moreLessSignByDigged)
            setSpan(createNormalStyleSpan(), start, start + moreLessSignByDigged.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        append("关注了你")

        // This second span covers the same first-name range as the link span, and both stay
        // attached.
        setSpan(createNormalStyleSpan(), 0, diggedUsers[0].name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    private fun intentToUserList(context: Context, users: List<User>) {
        // The extras are built from the argument 2 and the current user's id from UserRegistry2.
        context.startActivity(
            Intent(context, UserListActivity::class.java).apply {
                putExtras(
                    UserListActivity.createArgs(
                        2,
                        userId = UserRegistry2.currentUserId()
                    )
                )
            }
        )
    }

    override val itemViewType: Int
        get() = NotificationAdapter.TYPE_FOLLOW

    override val layoutId: Int
        get() = R.layout.item_notification_team
}
