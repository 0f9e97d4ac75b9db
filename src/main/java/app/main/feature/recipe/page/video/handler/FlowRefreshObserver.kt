/*
 * Adapts a bitmap callback into a coroutine launch on the fragment, handing CountChangeHandler
 * both this observer, with its fragment and item, and the bitmap.
 */
package app.main.feature.recipe.page.video.handler

import android.graphics.Bitmap
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment
import kotlinx.coroutines.Dispatchers

class FlowRefreshObserver(
    val fragment: VideoFragment,
    val item: RecipeVideoModel
): (Bitmap) -> Unit {
    override fun invoke(noteBt: Bitmap) {
        fragment.launch(Dispatchers.AP(), block = CountChangeHandler(this, noteBt))
    }
}
