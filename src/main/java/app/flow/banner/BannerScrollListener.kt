/*
 * Maps a RecyclerView's scroll position to the banner's progress bar as a percentage of the item
 * count. While scrolling, a position fraction plus an offset from the banner view is scaled by
 * 100. When scrolling stops, the percentage is recomputed without that offset and set to exactly
 * 100 at the final position.
 */
package app.flow.banner

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.ui.main.flow.BannerView

internal class BannerScrollListener(
    private val bannerView: BannerView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val progress = layoutManager.Sq() + 1
            val count = layoutManager.itemCount
            // Float division keeps the fraction: a value of 3 over 10 items gives 0.3.
            val temp = progress.toFloat() / count
            val offset = bannerView.run { offsetOf(layoutManager) }
            bannerView.progressOf().setProgress((temp + offset) * 100)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when {
            newState != RecyclerView.SCROLL_STATE_IDLE -> Unit
            recyclerView.layoutManager !is LinearLayoutManager -> Unit
            else -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.Qq()
                val height = layoutManager.itemCount

                // Index 4 of 10 items gives 50.
                val progress = (lastVisibleItem + 1) * 1.0f / height * 100
                when {
                    // An empty list leaves the bar unchanged.
                    height <= 0 -> Unit
                    lastVisibleItem == height - 1 -> {
                        bannerView.progressOf().setProgress(100f)
                    }
                    else -> {
                        bannerView.progressOf().setProgress(progress)
                    }
                }
            }
        }
    }

}
