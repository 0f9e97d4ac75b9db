/*
 * Binds leaderboard rows in a multi-type RecyclerView adapter. The init block registers four view
 * types with their layouts, and convert fills a recycled holder according to which LeaderBoardItem
 * subclass it receives. Ranking items get a name, prime styling, like count, card width, avatar,
 * skin and a rank badge or number. List items get a name, rank, like count and avatar. Items of
 * any other subclass are left unbound.
 */
package com.selrolix.dalsaren.ui.leaderboard

import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.ext.getColorHexA8A8A8
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem
import com.selrolix.dalsaren.util.ktx.applySkinToCard
import com.selrolix.dalsaren.util.ktx.applyTextFont
import com.selrolix.dalsaren.util.ktx.setPrimeStyle
import com.selrolix.dalsaren.util.ktx.setTextAndColors

class LeaderAdapter : BaseMultiItemQuickAdapter<LeaderBoardItem, BaseViewHolder>() {
    init {
        // Each item's view type must equal one of these four codes for the adapter to inflate a
        // layout. convert then branches on the item's class rather than on these codes.
        addItemType(461, R.layout.item_leader_board_top_list)
        addItemType(462, R.layout.item_leader_board_ranking_item)
        addItemType(463, R.layout.item_leader_board_top_item)
        addItemType(464, R.layout.item_leader_board_list_place_holder)
    }

    override fun convert(holder: BaseViewHolder, item: LeaderBoardItem) {
        if (item is LeaderBoardItem.RankingItem) {
            val textView = holder.getView<TextView>(R.id.name_tv)
            // The current user's row shows the fixed label 我 instead of their name.
            textView.text = if (item.isMe) "我" else item.rankInfo.user.name
            applyTextFont(textView)
            textView.setPrimeStyle(item.rankInfo.user.isPrime)
            holder.setTextAndColors(
                viewID = R.id.like_tv,
                text = "${item.rankInfo.likeCount} 赞",
                colorText1 = getColorHexA8A8A8(),
                colorText2 = getColorHexA8A8A8()
            )

            // The cast assumes the cover card sits in a LinearLayoutCompat. The params object is
            // changed in place to the width the item computes.
            val lp = holder.getView<CardView>(R.id.cover_card).layoutParams as LinearLayoutCompat.LayoutParams
            lp.width = item.getItemWidth()

            ImageLoader.getInstance().loadImage(
                item.rankInfo.user.image?.squareSmallRes.orEmpty(),
                holder.getView(R.id.avatar_iv)
            )
            applySkinToCard(holder.getView(R.id.cover_card))

            if (item.isMe) {
                holder.setGone(R.id.ranking_iv, true)
                holder.setVisible(R.id.index_tv, true)
                // The user's own row shows a number rather than a badge, capped in text only: rank
                // 7 shows "7", and rank 51 shows "50+".
                holder.setText(R.id.index_tv, if (item.rankInfo.rank > 50) "50+" else "${item.rankInfo.rank}")
            } else {
                holder.setGone(R.id.ranking_iv, false)
                holder.setVisible(R.id.index_tv, false)
                // Clearing first stops a recycled holder from keeping an earlier row's badge when
                // this rank has none.
                holder.setImageResource(R.id.ranking_iv, 0)
                // Only ranks 1 to 3 map to a badge drawable. For example, rank 4 yields 0.
                val resId: Int = when (item.rankInfo.rank) {
                    1 -> R.drawable.ic_ranking_1
                    2 -> R.drawable.ic_ranking_2
                    3 -> R.drawable.ic_ranking_3
                    else -> {
                        0
                    }
                }
                // Returning here ends convert without setting a badge image. This is the last step
                // of the branch.
                if (resId == 0) return
                holder.setImageResource(R.id.ranking_iv, resId)
            }
        } else if (item is LeaderBoardItem.RankingItemList) {

            val textView = holder.getView<TextView>(R.id.list_name_tv)
            // List rows show the plain name and an uncapped rank, with no self label.
            textView.text = item.rankInfo.user.name
            applyTextFont(textView)
            textView.setPrimeStyle(item.rankInfo.user.isPrime)
            holder.setTextAndColors(
                viewID = R.id.list_index_tv,
                text = "${item.rankInfo.rank}",
                colorText1 = getColorHexA8A8A8(),
                colorText2 = getColorHexA8A8A8()
            )

            holder.setTextAndColors(
                viewID = R.id.list_like_tv,
                text = "${item.rankInfo.likeCount} 赞",
                colorText1 = getColorHexA8A8A8(),
                colorText2 = getColorHexA8A8A8()
            )

            // A missing image or small square URL becomes an empty string before loading.
            ImageLoader.getInstance().loadImage(
                item.rankInfo.user.image?.squareSmallRes.orEmpty(),
                holder.getView(R.id.avatar_iv)
            )
        }
    }
}
