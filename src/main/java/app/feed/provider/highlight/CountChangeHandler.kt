/*
 * Shares a bitmap from the observer's fragment: it clears the share loading flag, builds the
 * payload on the IO dispatcher, then starts the share activity with that payload.
 */
package app.feed.provider.highlight

import android.graphics.Bitmap
import com.selrolix.dalsaren.ui.base.ShareActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CountChangeHandler(
    private val observer: FlowRefreshObserver,
    private val bitmap : Bitmap
){

    suspend fun performShare() {
        val fragment = observer.fragment
        VideoFragment.getActivityViewModelOf(fragment).shareState().setShareLoading(false)
        // requireContext throws when the fragment is detached, so that case fails before any
        // payload work starts.
        val context = fragment.requireContext()
        // The share payload is built off the main thread
        val share = withContext(Dispatchers.IO) { FlowPairObserver(observer, bitmap).loadShare() }
        fragment.startActivity(ShareActivity.newIntent(context, share))
    }

}
