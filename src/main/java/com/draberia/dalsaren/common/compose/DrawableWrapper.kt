/*
 * Wraps composable content in a constraint layout and attaches up to four decorative images around
 * it, each drawn only when its resource id is non-null. Each edge of the content box is tied to
 * the parent when the matching image is absent, or to that image's facing edge when it is present.
 * Each image pins its outer edge to the parent and centres itself along the content box.
 */
package com.draberia.dalsaren.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * Lays out [content] with optional drawables placed above ([fillResId]), to the start ([spanResId]),
 * below ([startResId]) and to the end ([endResId]) of it.
 */
@Composable
fun DrawableWrapper(modifier: Modifier = Modifier, fillResId: Int? = null, spanResId: Int? = null, startResId: Int? = null,
    endResId: Int? = null,  content: @Composable () -> Unit) {
    ConstraintLayout(modifier = modifier)
    {
        // All five references are created on every composition, but an image's reference is linked
        // to only when its id is non-null, so no constraint targets an element that was not
        // composed.
        val (spanRef, fillRef, startRef, endRef, container) = createRefs()
        Box(Modifier.constrainAs(container) {
            // For example, with only fillResId set, the box's top sits at the image's bottom,
            // while its bottom, start and end stay on the parent's edges.
            top.linkTo(if (fillResId == null) parent.top else fillRef.bottom)
            bottom.linkTo(if (startResId == null) parent.bottom else startRef.top)
            start.linkTo(if (spanResId == null) parent.start else spanRef.end)
            end.linkTo(if (endResId == null) parent.end else endRef.start)
        })
        {
            content()
        }

        // Linking both start and end to the content box centres this image horizontally over the
        // content, even when their widths differ.
        if (fillResId != null) {
            Image(
                painter = painterResource(id = fillResId),
                contentDescription = null,
                modifier = Modifier.constrainAs(fillRef, constrainBlock = {
                    top.linkTo(parent.top)
                    start.linkTo(container.start)
                    end.linkTo(container.end)
                })
            )
        }

        // Linking both top and bottom to the content box centres this image vertically beside it.
        if (spanResId != null) {
            Image(
                painter = painterResource(id = spanResId),
                contentDescription = null,
                modifier = Modifier.constrainAs(spanRef, constrainBlock = {
                    top.linkTo(container.top)
                    bottom.linkTo(container.bottom)
                    start.linkTo(parent.start)
                })
            )
        }

        // Mirrors the top image, but is pinned to the parent's bottom.
        if (startResId != null) {
            Image(
                painter = painterResource(id = startResId),
                contentDescription = null,
                modifier = Modifier.constrainAs(startRef, constrainBlock = {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(container.start)
                    end.linkTo(container.end)
                })
            )
        }

        // Mirrors the start image, but is pinned to the parent's end edge.
        if (endResId != null) {
            Image(
                painter = painterResource(id = endResId),
                contentDescription = null,
                modifier = Modifier.constrainAs(endRef, constrainBlock = {
                    top.linkTo(container.top)
                    bottom.linkTo(container.bottom)
                    end.linkTo(parent.end)
                })
            )
        }
    }
}
