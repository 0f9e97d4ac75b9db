/*
 * Opens app screens from a Context. Most methods launch a two-intent stack with HomeActivity on
 * tab 0, wrapped by AOSPUtils.newTask and singleTask, under the target screen. Other methods open
 * HomeActivity alone on a given tab, and openLeaderboard starts one activity.
 */
package com.selrolix.dalsaren.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.leaderboard.LeaderActivity
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.webview.WebViewActivity

object LcIntentUtils {
    /**
     * startActivities puts the last intent on top, so pressing back from the web page lands on
     * home tab 0.
     */
    fun openWebView(ctx: Context, url: String) {
        val webIntent = WebViewActivity.createIntent(ctx, url)
        ctx.startActivities(
            arrayOf(
                AOSPUtils.newTask(
                    AOSPUtils.singleTask(
                        HomeActivity.getStartIntent(ctx, 0)
                    )
                ),
                webIntent,
            )
        )
    }

    /**
     * Opens HomeActivity on tab 3 with no screen above it.
     */
    fun openHomeTab3(ctx: Context) {
        ctx.startActivity(AOSPUtils.newTask(AOSPUtils.singleTask(HomeActivity.getStartIntent(ctx, 3))))
    }

    fun openStoryAlbum(context: Context, albumId: String) {
        val storyIndex = StoryAlbumActivity.createIntentFromStory(context, StoryMainArgs(albumId), "url")
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(
                    AOSPUtils.singleTask(
                        HomeActivity.getStartIntent(context, 0)
                    )
                ),
                storyIndex,
            )
        )
    }

    /**
     * The album id reaches RecipeVideoActivity as VideoArgs attached through AOSPUtils.argument.
     */
    fun openRecipeVideo(context: Context, albumId: String) {
        val videoIndex = AOSPUtils.argument(
            Intent(context, RecipeVideoActivity::class.java),
            VideoArgs(albumId)
        )
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(
                    AOSPUtils.singleTask(
                        HomeActivity.getStartIntent(context, 0)
                    )
                ),
                videoIndex,
            )
        )
    }


    fun openLeaderboard(context: Context){
        val leaderboardIntent = Intent(context, LeaderActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. An
        // Activity starts it in its own task.
        if (context !is Activity){
            leaderboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        AOSPUtils.singleTask(leaderboardIntent)
        context.startActivity(leaderboardIntent)
    }

    /**
     * Applies the wrappers in the reverse order of openHomeTab3.
     */
    fun openHomeTab5(context: Context){
        context.startActivity(AOSPUtils.singleTask(AOSPUtils.newTask(HomeActivity.getStartIntent(context, 5))))
    }

    fun openNotifications(context: Context){
        val index = Intent(context, NotificationActivity::class.java)
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(
                    AOSPUtils.singleTask(
                        HomeActivity.getStartIntent(context, 0)
                    )
                ),
                index,
            )
        )
    }


    fun openNote(context: Context, noteId: String){
        val noteIndex = AOSPUtils.argument(
            Intent(context, NoteActivity::class.java),
            NoteFragment.NoteFragmentArgs(4, noteId)
        )
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(
                    AOSPUtils.singleTask(
                        HomeActivity.getStartIntent(context, 0)
                    )
                ),
                noteIndex,
            )
        )
    }


    /**
     * Calls getStartIntent without a tab, so HomeActivity's default tab applies.
     */
    fun openHomeTab0(context: Context){
        context.startActivity(AOSPUtils.singleTask(AOSPUtils.newTask(HomeActivity.getStartIntent(context))))
    }

    fun openHomeTab2(context: Context){
        context.startActivity(AOSPUtils.singleTask(AOSPUtils.newTask(HomeActivity.getStartIntent(context, 2))))
    }

}
