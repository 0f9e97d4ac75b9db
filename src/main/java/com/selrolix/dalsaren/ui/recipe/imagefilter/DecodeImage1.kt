/*
 * Reports the view model's current image back to that same view model as already decoded under the
 * original filter, with no sticker and no bitmap. Instances are suspending functions of a scope,
 * so callers can launch them, though the scope itself goes unused.
 */
package com.selrolix.dalsaren.ui.recipe.imagefilter

import com.selrolix.dalsaren.common.FilterEvents.Filter
import com.selrolix.dalsaren.common.ImagePaths
import kotlinx.coroutines.CoroutineScope

/**
 * 以原图滤镜回传解码后的图片信息
 */
class DecodeImage1 constructor(
    private val viewModel: ImageFilterViewModel,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The ratio comes from the untruncated width and height, not from the integer width and
        // height passed beside it, while the preview path is derived from the origin path.
        viewModel.onDecoded(
            ImageInfo(
                path = ImagePaths.getPath(viewModel.imagePath),
                width = viewModel.width.toInt(),
                height = viewModel.height.toInt(),
                initPath = path,
                stickerPath = "",
                originPath = viewModel.imagePath,
                filterName = Filter.ORIGIN,
                mbitmap = null,
                ratio = viewModel.width / viewModel.height
            )
        )
    }
}
