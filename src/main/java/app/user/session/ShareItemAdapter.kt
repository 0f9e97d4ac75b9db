/*
 * Lets a RecyclerView show a mixed list of share entries, each drawn by its own provider.
 * getViewType turns the entry's concrete class into a number, and the library's provider delegate
 * looks up the provider registered for that number when it creates and binds rows. Providers are
 * registered once, during construction.
 */
package app.user.session

import app.user.session.item.ImageShareItem
import app.user.session.item.LinkShareItem
import app.user.session.item.QqShareItem
import app.user.session.item.RecipeShareItem
import app.user.session.item.ShareListItem
import app.user.session.item.TagShareItem
import app.user.session.item.TextShareItem
import app.user.session.item.UserShareItem
import app.user.session.item.VideoShareItem
import app.user.session.item.CollectionShareItem
import app.user.session.item.ProductShareItem
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

class ShareItemAdapter(data: List<ShareListItem>?) : MultipleItemRvAdapter<ShareListItem, BaseViewHolder>(data) {
    override fun getViewType(t: ShareListItem): Int {
        // Checks run from top to bottom and the first matching class wins. A VideoShareItem gives
        // 101, and any class not listed falls back to 0.
        return when (t) {
            is ImageShareItem -> 100
            is VideoShareItem -> 101
            is TextShareItem -> 102
            is LinkShareItem -> 103
            is RecipeShareItem -> 104
            is UserShareItem -> 105
            is TagShareItem -> 106
            is QqShareItem -> 107
            is CollectionShareItem -> 108
            is ProductShareItem -> 109
            else -> 0
        }
    }

    /**
     * Adding an item type needs both a number in getViewType and a provider registered here.
     */
    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(SessionHeaderProvider())
        mProviderDelegate.registerProvider(CalendarDayClickHandler())
        mProviderDelegate.registerProvider(AlphaDimAnimatorFactory())
        mProviderDelegate.registerProvider(ActionItemProvider())
        mProviderDelegate.registerProvider(BannerItemCollectClickListener())
        mProviderDelegate.registerProvider(UnreadItemProvider())
        mProviderDelegate.registerProvider(ActionConsumer())
        mProviderDelegate.registerProvider(DebugMenuProvider())
        mProviderDelegate.registerProvider(ActivityProvider())
        mProviderDelegate.registerProvider(AccountEntryProvider())
    }

    init {
        // Starts the library's multi-type setup, which calls registerItemProvider.
        finishInitialize()
    }

    companion object
}
