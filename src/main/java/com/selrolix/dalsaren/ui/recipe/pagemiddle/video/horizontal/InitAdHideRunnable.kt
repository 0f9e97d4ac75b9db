/*
 * Fades the holder's second ad image and second ad text layout to alpha 0. When each fade ends,
 * that view is set to GONE so it no longer takes layout space.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.view.View

internal class InitAdHideRunnable(private val holder: HorizontalVideoView.Holder) : Runnable {

    override fun run() {
        holder.adImageView2.animate().alpha(0f).withEndAction {
            holder.adImageView2.visibility = View.GONE
        }.start()
        holder.adTextLayout2.animate().alpha(0f).withEndAction {
            holder.adTextLayout2.visibility = View.GONE
        }.start()
    }

}
