package app.drarodor.share

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that builds the share data of a recipe note once its bitmap
 * is available and hands it to the outer action's share callback.
 */
class PrepareShareDataCoroutine(private val outer: ShareBitmapAction, private val bitmap: Bitmap) {

    lateinit var scope: CoroutineScope

    fun invokeSuspend() {
        // Missing text, path, weappId and recipeName are passed as empty strings, so the builder
        // never gets null for them; url passes through unchanged.
        outer.shareTargetsAction.invoke(DraroDorShareBuilder.build(
            outer.item.text ?: "",
            outer.item.shareData?.path ?: "",
            outer.item.shareData?.weappId ?: "",
            outer.item.url,
            outer.source,
            outer.item.recipeName ?: "",
            bitmap,
            outer.text,
        ))
    }
}
