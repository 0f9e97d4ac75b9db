/*
 * Shows users as rows with an avatar, a name, a prime label and a follow button, and can load more
 * rows as the list is scrolled. For each row, convert decides whether the follow button is shown
 * and hands the user to UserListViewHolder.bind. bind fills the views and points the button at the
 * UserListViewModel of the hosting UserListActivity. That model reports the follow result back by
 * row position. UserListDiffCallback matches rows by user id and then by full equality.
 */
package com.selrolix.dalsaren.ui.user

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.lcactionbar.R

@Keep
class UserListAdapter(data: MutableList<User>, private val showFollow: Boolean) :
    BaseQuickAdapter<User, UserListAdapter.UserListViewHolder>(R.layout.item_user, data),
    LoadMoreModule {

    public override fun convert(holder: UserListViewHolder, item: User) {
        // The button shows only when showFollow is set and the row is not the signed-in user. With
        // no signed-in user, the right side is null and differs from any non-null id, so the
        // button shows.
        holder.bind(item, showFollow && item.id != UserRegistry.getCurrentUser()?.id)
    }

    public override fun createBaseViewHolder(view: View): UserListViewHolder = UserListViewHolder(view)

    class UserListViewHolder(view: View) : BaseViewHolder(view) {
        val avatar by bindView<ImageView>(R.id.iv_userAvatar)
        val name by bindView<TextView>(R.id.tv_userName)
        val follow by bindView<Button>(R.id.btn_follow)
        private val context = view.context

        fun bind(user: User, follow: Boolean) {
            // The avatar is loaded only when the user has an image with a microRes value.
            user.image?.microRes?.let {
                ImageLoader.getInstance().loadWithContext(context, it, avatar)
            }
            name.text = user.name
            // is user prime
            if (user.isPrime) {
                AOSPUtils.setRightDrawable(name, R.drawable.ic_prime_label)
            } else {
                // Passing 0 for non-prime users matters because holders are reused, so a row can
                // otherwise keep the prime label from its previous user.
                AOSPUtils.setRightDrawable(name, 0)
            }


            // The view's context must be a UserListActivity, or this cast throws.
            // ViewModelProviders returns the activity-scoped instance, so every row talks to the
            // same model.
            val model: UserListViewModel =
                ViewModelProviders.of(context as UserListActivity).get(UserListViewModel::class.java)
            this.follow.visibility = if (follow) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // followedByReqUser picks the label, the background and whether a click unfollows or
            // follows. The listener is replaced on every bind, so a reused holder never acts for
            // its old user.
            if (user.followedByReqUser) {
                this.follow.setBackgroundResource(R.drawable.button_rounded_decorator)
                this.follow.text = context.getString(R.string.following)
                this.follow.setOnClickListener { view ->
                    Tracker.onClick(view)
                    // adapterPosition is read when the click happens, not at bind time, so the
                    // reported position matches the row's current place.
                    model.unfollow(user.id, adapterPosition)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            } else {
                this.follow.setBackgroundResource(R.drawable.button_rounded_light_decorator)
                this.follow.text = context.getString(R.string.follow)
                this.follow.setOnClickListener { view ->
                    Tracker.onClick(view)
                    model.follow(user.id, adapterPosition)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

            if (DarkModelUtil.isDarkMode()) {
                name.setTextColor(Color.WHITE)
            } else {
                name.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }
        }

    }

    class UserListDiffCallback(
        private val oldList: List<User>,
        private val newList: List<User>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * The same id means the same row, even if other fields changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // This relies on User's equals. When the id matches but this is false, the row is
            // redrawn in place.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
