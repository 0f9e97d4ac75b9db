/*
 * Builds a Share for the observer's item and bitmap by passing both to the shareVideo method of
 * the fragment's activity view model.
 */
package app.feed.provider.highlight

import android.graphics.Bitmap
import com.selrolix.dalsaren.shareloginlib.Share
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment

internal class FlowPairObserver(
    private val observer: FlowRefreshObserver,
    private val bitmap : Bitmap
){

    suspend fun loadShare():Share = observer.fragment
        .let { VideoFragment.getActivityViewModelOf(it).shareVideo(observer.item, bitmap) }

}
