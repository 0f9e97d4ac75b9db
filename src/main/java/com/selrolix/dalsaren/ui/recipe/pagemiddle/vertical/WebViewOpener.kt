/*
 * Starts WebViewActivity for url with content, then logs the opened page under recipeId and code.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.ui.webview.WebViewActivity
import unnamed.AnalyticsTracker

internal class WebViewOpener(private val fragment: PageVideoFragment) : (String, String, String, String) -> Unit {
    override fun invoke(
        code: String,
        content: String,
        url: String,
        recipeId: String
    ) {
        fragment.startActivity(
            WebViewActivity.createIntent(
                fragment.requireContext(),
                url,
                content,
                8
            )
        )

        // Tracking runs only after startActivity returns, so a launch that throws skips it.
        AnalyticsTracker.trackOpenPage(
            recipeId,
            code
        )
    }
}
