/*
 * Binds a FollowTopNode into the follow feed's top item as a horizontal row of entry views.
 * convert casts the node, shows or removes two header views based on isFollow, then clears the
 * rootView container and inflates one child for each entry in the node's data. Each child's icon
 * and click action depend on the entry's type string: some entries open screens, and others post
 * true on a LiveEventBus key for listeners elsewhere. A red dot on each child shows only when that
 * entry's dot flag is set.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.provider

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.leaderboard.LeaderActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType
import com.selrolix.dalsaren.ui.recipe.anew.adapter.node.FollowTopNode
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground
import com.selrolix.dalsaren.util.ktx.setDarkAwareImageResource

/**
 * Registered under IRecipeItemType.FOLLOW_NOTE_TOP, so the node adapter routes items of that view
 * type to this provider, and convert expects them to be FollowTopNode.
 */
class FollowNoteTopProvider(
    override val itemViewType: Int =
        IRecipeItemType.FOLLOW_NOTE_TOP, override val layoutId: Int = com.selrolix.dalsaren.R.layout.follow_top_item_layout
) : BaseNodeProvider() {

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // This is an unchecked cast, so any other BaseNode subtype reaching here throws
        // ClassCastException.
        val topNode = item as FollowTopNode

        // When isFollow is true, both the empty text and the follow card become visible; when it
        // is false, setGone removes them from the layout instead of only hiding them.
        if (topNode.isFollow) {
            helper.setVisible(com.selrolix.dalsaren.R.id.tvFollowTopEmpty, true)
            helper.setVisible(com.selrolix.dalsaren.R.id.cardToFollow, true)
        } else {
            helper.setGone(com.selrolix.dalsaren.R.id.tvFollowTopEmpty, true)
            helper.setGone(com.selrolix.dalsaren.R.id.cardToFollow, true)
        }
        val container = helper.getView<LinearLayout>(com.selrolix.dalsaren.R.id.rootView)
        // Holders are recycled, so old children must be dropped first; otherwise each rebind would
        // append another full set of entries.
        container.removeAllViews()
        for (model in topNode.data) {
            // The view is inflated with a null parent, so its layout params are assigned below
            // before it is added.
            val header = View.inflate(container.context, com.selrolix.dalsaren.R.layout.follow_top_item, null)
            val textView = header.findViewById<TextView>(R.id.text)
            textView.setDarkAwareBackground()
            textView.text = model.name
            val ivImage = header.findViewById<ImageView>(R.id.image)
            // Types "3" and "1" post the same event and differ only in the icon: a fixed resource
            // pair versus model.image loaded from the entry.
            when (model.type) {
                "0" -> {
                    ivImage.setDarkAwareImageResource(
                        2131231205,
                        2131231204
                    )
                    header.clickOnce {
                        // The tracking call runs before the launch, and the same "follow" value is
                        // passed as from2 in the screen arguments.
                        TrackUtil.trackCreateNote("", "", "", "follow")
                        header.context.startActivity(
                            CreateNoteActivity.createIntent(
                                header.context,
                                CreateNoteActivityArgs("", from2 = "follow")
                            )
                        )
                    }
                }
                "3" -> {
                    ivImage.setDarkAwareImageResource(
                        2131231239,
                        2131231238
                    )
                    header.clickOnce {
                        LiveEventBus.get<Boolean>("KEY_NOTE_PLAZA")
                            .post(true)
                    }
                }
                "4" -> {
                    ivImage.setDarkAwareImageResource(
                        2131231277,
                        2131231278
                    )
                    header.clickOnce {
                        val context = header.context
                        context.startActivity(Intent(context, LeaderActivity::class.java).apply {
                            // Starting an activity from a non-Activity context needs
                            // FLAG_ACTIVITY_NEW_TASK, while an Activity context keeps the default
                            // task.
                            if (context !is Activity) {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        })
                    }
                }
                "1" -> {
                    ivImage.loadImage(model.image)
                    header.clickOnce {
                        LiveEventBus.get<Boolean>("KEY_NOTE_PLAZA")
                            .post(true)
                    }
                }
                else -> {
                    ivImage.loadImage(model.image)
                    header.clickOnce {
                        LiveEventBus.get<Boolean>("KEY_FOLLOW_SHOW_PLAZA_DIALOG")
                            .post(true)
                    }
                }
            }
            val ivRed = header.findViewById<LCPrettyImageView>(com.selrolix.dalsaren.R.id.dot)
            // GONE, not INVISIBLE, so a hidden dot takes no space in the entry layout.
            ivRed.visibility = if (model.dot) View.VISIBLE else View.GONE
            //为背景层添加外层边框
            ivRed.mBorderWidth = DimensionUtil.dpToPxFloat(3)
            ivRed.mShowBorder = true
            ivRed.mBorderColor = Color.WHITE
            // Each entry wraps its content and gets a 24dp start margin, so the first entry is
            // also inset 24dp from the container edge.
            val itemWidth = ViewUtil.wrapParams
            val param = LinearLayout.LayoutParams(itemWidth)
            param.setMargins(DimensionUtil.dpToPxInt(24), 0, 0, 0)
            header.layoutParams = param
            container.addView(header)
        }
    }


}
