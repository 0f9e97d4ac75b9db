/*
 * Shows the notification list as a multi-type list. Each item subtype maps to an integer view
 * type, and the cell registered for that type inflates and binds the row. getItemType picks the
 * type from the item's runtime class, and the base adapter then hands the item to the cell whose
 * itemViewType matches that number. The adapter starts with no data and adds load-more support.
 */
package com.selrolix.dalsaren.ui.main.notification

import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider

class NotificationAdapter(fragmentManager: FragmentManager) :
    BaseProviderMultiAdapter<NotificationAdapterItem>(null), LoadMoreModule {

    /**
     * View type ids. Each value returned by getItemType needs a registered cell whose itemViewType
     * equals it, because cells are matched by that number. The values are unique but not in order
     * of meaning, so pick an unused one when adding a type.
     */
    companion object {
        // 本人菜谱评论
        const val TYPE_RECIPE_COMMENT_REPLIED = 101

        // 本人菜谱有人赞
        const val TYPE_RECIPE_NOTE_DIGGED = 100

        // 本人发布时间线
        const val TYPE_TIMELINE = 102

        // 本人菜谱的评论有人赞
        const val TYPE_RECIPE_COMMENT_DIGGED = 103

        // 本人时间线的评论有人赞
        const val TYPE_NOTE_COMMENTED_DIGGED = 110

        // 本人时间线评论
        const val TYPE_NOTE_COMMENTED = 104

        // 时间线评论回复
        const val TYPE_NOTE_COMMENT_REPLIED = 105

        // 有人关注本人
        const val TYPE_FOLLOW = 106
        // 新加了个好友
        const val TYPE_NEW_FRIEND = 107
        // 时间线出了优秀的时间线啦
        const val TYPE_NEW_NOTES = 108
        const val TYPE_CUSTOM_LINK = 109

        // 暂时不支持的通知类型
        const val TYPE_UNSURPPORT = 111
    }

    /**
     * Registers one cell per view type. Three of the cells take the fragment manager in their
     * constructors; the rest need none.
     */
    init {
        addCell(NotificationDraroDorDiggedCell())
        addCell(NotificationRecipeCommentRepliedCell(fragmentManager))
        addCell(NotificationTimelineCell())
        addCell(NotificationRecipeCommentDiggedCell(fragmentManager))
        addCell(NotificationNoteCommentDiggedCell(fragmentManager))
        addCell(NotificationNoteCommentCell())
        addCell(NotificationNoteCommentRepliedCell())
        addCell(NotificationFollowCell())
        addCell(NotificationNewFriendCell())
        addCell(NotificationNewNotesCell())
        addCell(NotificationCustomLinkCell())
        addCell(NotificationUnsupportCell())
    }

    /** Each cell binds its own item subtype; the adapter hands it only items of its view type. */
    @Suppress("UNCHECKED_CAST")
    private fun addCell(cell: BaseItemProvider<out NotificationAdapterItem>) =
        addItemProvider(cell as BaseItemProvider<NotificationAdapterItem>)

    /**
     * The when has no else branch, so as an expression it compiles only because all sealed
     * subtypes are covered. Adding a subclass of NotificationAdapterItem means adding a branch
     * here and a cell for its type.
     */
    override fun getItemType(data: List<NotificationAdapterItem>, position: Int): Int {
        return when (data[position]) {
            is NotificationRecipeCommentRepliedItem -> TYPE_RECIPE_COMMENT_REPLIED
            is NotificationRecipeCommentDiggedItem -> TYPE_RECIPE_COMMENT_DIGGED
            is NotificationTimelineItem -> TYPE_TIMELINE
            is NotificationDraroDorDiggedItem -> TYPE_RECIPE_NOTE_DIGGED
            is NotificationNoteCommentItem -> TYPE_NOTE_COMMENTED
            is NotificationNoteCommentReplyedItem -> TYPE_NOTE_COMMENT_REPLIED
            is NotificationFollowItem -> TYPE_FOLLOW
            is NotificationNewFriendItem -> TYPE_NEW_FRIEND
            is NotificationNewExcellentNotesItem -> TYPE_NEW_NOTES
            is NotificationCustomLinkItem -> TYPE_CUSTOM_LINK
            is NotificationNoteCommentDiggedItem -> TYPE_NOTE_COMMENTED_DIGGED
            is NotificationUnsupportItem -> TYPE_UNSURPPORT
        }
    }
}
