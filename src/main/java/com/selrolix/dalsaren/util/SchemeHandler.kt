/*
 * Maps an in-app link to the activity class and argument bundle that should open it, or to null
 * when the link should not route anywhere. The checks are plain substring tests run in a fixed
 * order, so the first match wins, even when a URL contains several keywords. Ids come from
 * UrlPathUtil, which takes the text after the matched path segment. For story links, the full
 * argument object goes out as a sticky EventBus post. isNotWebUrl separately tells apart links
 * that carry no http or https scheme.
 */
package com.selrolix.dalsaren.util

import android.os.Bundle
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.createActivityArgs
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity

object SchemeHandler {
    /**
     * 建立 url 和对应跳转 Page 的映射关系
     */
    fun toActivityRoute(url: String): Pair<Class<*>, Bundle>? {
        LCLogger.logDebug("SchemeHandler", "url = $url")
        // Calendar and note-share links are tested before the broader "user/" and "note/" checks
        // below, so both return null instead of being routed.
        if (url.contains("user/calendar")) {
            return null
        }
        if (url.contains("note/share")) {
            return null
        }

        // This matches "collect" anywhere in the URL, so it wins over recipe, user and note links
        // that contain the word, and opens HomeActivity at position 2.
        if (url.contains("collect")) {
            return HomeActivity::class.java to HomeActivity.createPositionBundle(2)
        }

        if (url.contains("recipe/")) {
            val recipeId = UrlPathUtil.extractRecipeId(url)
            return RecipeVideoActivity::class.java to RecipeVideoActivity.createArgsBundle(recipeId)
        }
        // This runs after the "recipe/" test, so a URL containing both segments goes to the recipe
        // screen.
        if (url.contains("user/")) {
            val userId = UrlPathUtil.extractUserId(url)
            return ProfileActivity::class.java to ProfileActivity.buildArguments(userId)
        }
        if (url.contains("notification")) {
            return NotificationActivity::class.java to Bundle()
        }
        if (url.contains("story/")) {
            val storyId = UrlPathUtil.extractStoryId(url)
            val storyMainArgs = StoryMainArgs(storyId)
            val storyAlbumArgs = StoryAlbumActivity.StoryAlbumActivityArgs(
                listOf(storyMainArgs), storyMainArgs, "url"
            )
            // The sticky event carries the args with the story list, while the bundle gets a copy
            // whose list is emptied.
            EventBus.getDefault().postSticky(storyAlbumArgs)
            return StoryAlbumActivity::class.java to createActivityArgs(storyAlbumArgs.copy(list = emptyList()))

        }

        // 优先于 note/ 匹配这个 url
        if (url.contains("note/pick-then-create")) {
            val createNoteActivityArgs = CreateNoteActivityArgs(
                recipeId = "", from = 0, from2 = "url"
            )
            return CreateNoteActivity::class.java to createActivityArgs(createNoteActivityArgs)
        }

        if (url.contains("note/")) {
            val noteId = UrlPathUtil.extractNoteId(url)
            val args = NoteFragment.NoteFragmentArgs(type = 4, noteId = noteId)
            return NoteActivity::class.java to NoteActivity.generateBundle(args)
        }

        // Any URL that matches none of the substrings also yields null.
        return null
    }

    fun isNotWebUrl(url: String): Boolean {
        return !url.contains("http://") && !url.contains("https://")
    }
}
