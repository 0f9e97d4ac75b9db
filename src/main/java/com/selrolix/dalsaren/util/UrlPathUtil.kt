/*
 * Pulls ids out of in-app link paths and classifies a link into a type string. Each extractor
 * keeps the text from the first match of its segment onward, then strips every slash and every
 * copy of the segment word.
 */
package com.selrolix.dalsaren.util

object UrlPathUtil {
    @JvmStatic
    fun extractUserId(url: String) = url.substring(url.indexOf("user/")).replace("/", "")
        .replace("user", "")

    @JvmStatic
    fun resolveUrlType(url: String): String {
        // Order matters here: an "http" prefix wins first, and "/note/pick-then-create" is tested
        // before the broader "/note".
        return when {
            url.startsWith("http") -> "webview"
            url.contains("/collect") -> "collect"
            url.contains("/note/pick-then-create") -> "pick-then-create"
            url.contains("/note") -> "note"
            url.contains("/recipe") -> "recipe"
            url.contains("/user") -> "user"
            url.contains("/notification") -> "notification"
            url.contains("/story") -> "story"
            url.contains("/digg-ranking") -> "digg-ranking"
            else -> ""
        }
    }

    @JvmStatic
    fun extractStoryId(url: String) = url.substring(url.indexOf("story/")).replace("/", "")
        .replace("story", "")

    @JvmStatic
    fun extractRecipeId(url: String) = url.substring(url.indexOf("recipe/")).replace("/", "")
        .replace("recipe", "")

    @JvmStatic
    fun extractNoteId(url: String) = url.substring(url.indexOf("note/")).replace("/", "")
        .replace("note", "")
}
