package app.base.ui.main.follow.share

import com.selrolix.dalsaren.shareloginlib.Share
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment
import kotlinx.coroutines.CoroutineScope

/** Builds the share content for the item and bitmap of the enclosing task. */
class ShareItemTask(
    val outer: ShareBitmapTask
) {
    /**
     * Item and share type come from the ShareStarter, the bitmap from ShareBitmapTask, which calls
     * this on the IO dispatcher.
     */
    suspend fun invokeSuspend(scope: CoroutineScope): Share {
        return FollowFragment.getViewModel(
            outer.outer.fragment
        ).shareItem(
            outer.outer.item,
            outer.bitmap,
            outer.outer.shareType
        )
    }
}
