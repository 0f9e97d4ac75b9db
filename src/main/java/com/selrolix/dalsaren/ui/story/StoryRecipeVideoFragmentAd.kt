/*
 * Stores the ad on the view model and shows or hides the ad tag, image and text. For a non-null
 * ad, it tracks the display, fills the image and two labels, and wires a click that tracks and
 * opens the ad URL in a web view. After ten seconds it fades the image and text out. It must run
 * in a coroutine, and cancelling it during the wait skips the fade.
 */
package com.selrolix.dalsaren.ui.story

import android.view.View
import android.widget.TextView
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.selrolix.dalsaren.io.engine.LCAd
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.delay

private suspend fun StoryRecipeVideoFragment.showAdTag(ad: LCAd?) {
    viewModel.setAd(ad)
    shoppingTagView.visibility = if (ad != null) View.VISIBLE else View.GONE
    adImageView.visibility = if (ad != null) View.VISIBLE else View.GONE
    adTextLayout.visibility = if (ad != null) View.VISIBLE else View.GONE
    ad?.let {
        TrackUtil.trackAdDisplay(ad.type, args.recipeId, ad.name)
        ImageLoader.instance.load(ad.image?.squareSmallRes ?: "", adImageView)
        (adTextLayout.getChildAt(0) as TextView).text = ad.name
        (adTextLayout.getChildAt(1) as TextView).text = ad.nameAdj
        // One listener serves both image and text, so either tap tracks and opens identically.
        val onClickListener = adTextLayout.createOnClickListener {
            TrackUtil.trackAdClick(ad.type, args.recipeId, ad.name)
            startActivity(WebViewActivity.createIntent(requireContext(), ad.url, ad.name))
        }
        adTextLayout.setOnClickListener(onClickListener)
        adImageView.setOnClickListener(onClickListener)
    }
    if (ad != null) {
        delay(10000)
        adImageView.animate().alpha(0f).withEndAction {
            adImageView.visibility = View.GONE
        }.start()
        adTextLayout.animate().alpha(0f).withEndAction {
            adTextLayout.visibility = View.GONE
        }.start()
    }
}
