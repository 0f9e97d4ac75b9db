/*
 * Lets a view show a placeholder image from a URL, with an optional Boolean callback.
 */
package app.base.common.media.widget.video.player

interface ImagePlaceholder {
    fun setPlaceHolderImage(
        url: String,
        block: ((Boolean) -> Unit)? = null
    )
}
