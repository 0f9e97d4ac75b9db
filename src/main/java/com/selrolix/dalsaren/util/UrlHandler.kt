/*
 * Turns a link URL into the screen class to open plus that screen's argument bundle. It checks for
 * path segments in a fixed order and returns null when none of them match.
 */
package com.selrolix.dalsaren.util

import android.os.Bundle

import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity

object UrlHandler {

    /**
     * 通常解析
     */
    fun resolveUrl(url: String): Pair<Class<*>, Bundle>? {
        // The first match wins. A URL holding both "user/" and "recipe/", such as
        // ".../user/7/recipe/5", opens the recipe screen.
        if (url.contains("recipe/")) {
            return Pair(RecipeVideoActivity::class.java, RecipeVideoActivity.createArgsBundle(UrlPathUtil.getRecipeId(url)))
        }
        if (url.contains("note/")) {
            // Only the leading value and the parsed note id are supplied. The other fields stay
            // zero, null or false.
            val argument = NoteFragment.NoteFragmentArgs(
                4,
                UrlPathUtil.getNoteId(url),
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                false
            )
            return Pair(NoteActivity::class.java, NoteActivity.toBundle(argument))

        }
        if (url.contains("user/")) {
            return Pair(ProfileActivity::class.java, ProfileActivity.toBundle(UrlPathUtil.getUserId(url)))
        }
        if (url.contains("notification/")) {
            return Pair(HomeActivity::class.java, HomeActivity.toBundle(2))
        }

        // Reached for any URL without a known segment, including an empty string.
        return null
    }

}
