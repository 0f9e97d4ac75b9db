/*
 * Pauses ImageLoader requests for the RecyclerView's context while the list is dragging or
 * settling, and resumes them once scrolling is idle; scroll offsets are ignored.
 */
package com.selrolix.dalsaren.common

import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.io.engine.image.ImageLoader

class IdeLoadImageListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().resume(recyclerView.context)
        } else {
            ImageLoader.getInstance().pause(recyclerView.context)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }
}
