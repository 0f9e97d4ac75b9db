package app.base.ui.main.follow.share

import android.graphics.Bitmap
import com.selrolix.dalsaren.ui.base.ShareActivity
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears the loading state, builds the share content from the bitmap in the
 * background and opens the share screen.
 */
class ShareBitmapTask(
    val outer: ShareStarter,
    val bitmap: Bitmap
) {
    suspend fun run(scope: CoroutineScope) {
        // Cleared first, so loading stays off even if building the share content throws.
        FollowFragment.getViewModel(outer.fragment).loading.set(false)
        val fragment = outer.fragment
        val context = fragment.requireContext()
        // Built on the IO dispatcher; startActivity runs after resuming on the caller's
        // dispatcher.
        val item = withContext(Dispatchers.IO) {
            ShareItemTask(this@ShareBitmapTask).invokeSuspend(this)
        }
        fragment.startActivity(
            ShareActivity.newIntent(context, item)
        )
    }
}
