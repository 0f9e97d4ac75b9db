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
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.draberia.dalsaren.common.util.createClickableSpan
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.user.UserListActivity

class NotificationNewFriendCell : BaseItemProvider<NotificationNewFriendItem>() {

    override val layoutId: Int
        get() = R.layout.notification_new_friend_cell

    override val itemViewType: Int
        get() = NotificationAdapter.TYPE_NEW_FRIEND

    private fun buildDiggedUsersSpan(
        context: Context,
        diggedUsers: List<User>,
        onClick: () -> Unit
    ): Spannable {
        val origin = "你可能认识"

        val builder = SpannableStringBuilder(origin)

        if (diggedUsers.isNotEmpty()) {
            val userFullText = diggedUsers[0].name

            builder.append(userFullText)

            builder.setSpan(
                createClickableSpan(
                    if (DarkModelUtil.isDarkMode()) {
                        Color.WHITE
                    } else {
                        AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
                    },
                    onClick
                ),
                0,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            if (diggedUsers.size > 1) {
                builder.append("等")

                val diggNum = "${diggedUsers.size - 1}${context.getString(R.string.person)}"
                builder.append(diggNum)
            }

            builder.setSpan(
                createBoldStyleSpan(),
                origin.length,
                origin.length + userFullText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        return builder
    }

    private fun intentToUserList(context: Context, diggedUsers : List<User>) {
        val intent = Intent(context, UserListActivity::class.java)

        val args = UserListActivity.createArgs(
            4,
            diggedUsers as ArrayList<User>
        )

        intent.putExtras(args)

        context.startActivity(intent)
    }

    override fun convert(helper: BaseViewHolder, data: NotificationNewFriendItem) {
        val context = helper.itemView.context

        val diggedUsers = data.sampleFollowerUsers

        val desTv = helper.getView<TextView>(R.id.des)

        desTv.movementMethod = LinkMovementMethod.getInstance()

        helper.setText(
            R.id.des,
            buildDiggedUsersSpan(context, diggedUsers) {
                intentToUserList(context, diggedUsers)
            }
        )

        // A single user gets the large avatar; several users fill the small avatars
        val singleAvatar = helper.getView<ImageView>(R.id.singleAvatarIv)

        val avatars: Array<ImageView> = arrayOf(
            helper.getView(R.id.avatarIv1),
            helper.getView(R.id.avatarIv2)
        )

        val avatarViews = avatars.toList()

        singleAvatar.visibility =
            if (diggedUsers.size == 1) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

        avatarViews.forEach {
            it.visibility =
                if (diggedUsers.size == 1) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        }

        if (diggedUsers.size == 1) {
            ImageLoader.instance.load(
                diggedUsers[0].image?.tinyRes ?: "",
                singleAvatar
            )

            singleAvatar.setOnClickListener {
                context.openUserProfile(diggedUsers[0].id)
            }
        } else {

            val avatarIvSize = diggedUsers
                .size
                .coerceAtMost(avatarViews.size)

            var index = 0

            while (index < avatarIvSize) {
                val diggedUser = diggedUsers[index]

                val avatarIv = avatarViews[index]

                ImageLoader.instance.load(
                    diggedUser.image?.tinyRes ?: "",
                    avatarIv
                )

                avatarIv.setOnClickListener {
                    intentToUserList(context, diggedUsers)
                }

                index++
            }
        }

        desTv.setTextColor(LcTheme.colors.text)
    }
}
