/*
 * Starts the web view activity with url and routeId, then logs storyId with link. Only url is
 * handed to the activity.
 */
package com.selrolix.dalsaren.ui.story.album

import com.selrolix.dalsaren.ui.webview.WebViewActivity
import unnamed.AnalyticsTracker

class OpenWebView(val fragment: StoryVideoFragment) : (String, String, String, String) -> Unit {
    override fun invoke(link: String, routeId: String, url: String, storyId: String) {
        WebViewActivity.open(fragment.requireContext(), url, routeId).run {
            fragment.startActivity(this)
        }
        AnalyticsTracker.trackLink(storyId, link)
    }

}
