/*
 * Builds and launches intents that open app screens, most of them on top of HomeActivity. The
 * single-screen helpers start one HomeActivity intent for a given tab index, or start the
 * leaderboard. The deep-link helpers pass an array to startActivities with the HomeActivity intent
 * first and the target screen last. The target therefore shows on top, and going back reaches the
 * home screen. Every HomeActivity intent is wrapped by AOSPUtils.newTask and AOSPUtils.singleTask
 * before launch.
 */
package com.selrolix.dalsaren.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.leaderboard.LeaderBoardActivity
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.ui.webview.WebViewActivity

object IntentUtils {


    /**
     * Starts HomeActivity alone at tab index 5, with no other screen stacked above it.
     */
    fun openHomeTab5(context: Context) {
        context.startActivity(
            AOSPUtils.singleTask(AOSPUtils.newTask(HomeActivity.newIntent(context, 5)))
        )
    }
    fun openHomeTab2(context: Context) {
        context.startActivity(
            AOSPUtils.singleTask(AOSPUtils.newTask(HomeActivity.newIntent(context, 2)))
        )
    }

    /**
     * 打开首页默认标签
     */
    fun openHomeDefault(context: Context) {
        context.startActivity(
            AOSPUtils.singleTask(AOSPUtils.newTask(HomeActivity.createIntent(context)))
        )
    }

    /**
     * 打开食谱笔记页面
     */
    fun openNoteEditor(context: Context, recipeId: String) {
        // The note screen gets recipeId through NoteFragmentArgs, which AOSPUtils.argument
        // attaches to its intent; home at tab index 0 sits beneath it.
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(AOSPUtils.singleTask(HomeActivity.newIntent(context, 0))),
                AOSPUtils.argument(
                    Intent(context, NoteActivity::class.java),
                    NoteFragment.NoteFragmentArgs(4, recipeId)
                )
            )
        )
    }


    /**
     * 打开通知页面
     */
    fun openNotifications(context: Context) {
        // Home opens at tab index 3 under the notification screen, the same index that
        // openHomeTab3 opens directly.
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(AOSPUtils.singleTask(HomeActivity.newIntent(context, 3))),
                Intent(
                    context,
                    NotificationActivity::class.java
                )
            )
        )
    }


    /**
     * 打开排行榜页面
     */
    fun openLeaderBoard(context: Context) {
        val intent = Intent(context, LeaderBoardActivity::class.java).apply {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context
            // such as the application context. An Activity context starts the screen without this
            // flag.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        AOSPUtils.singleTask(intent)
        context.startActivity(intent)
    }

    /**
     * Uses the same two-step stack as openNoteEditor, but passes recipeId to the video screen as
     * VideoArgs.
     */
    fun openRecipeVideo(context: Context, recipeId: String) {
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(AOSPUtils.singleTask(HomeActivity.newIntent(context, 0))),
                AOSPUtils.argument(Intent(context, RecipeVideoActivity::class.java), VideoArgs(recipeId))
            )
        )
    }

    /**
     * pageId goes into StoryMainArgs, and the third createIntent argument is the fixed string
     * "url".
     */
    fun openStoryAlbum(context: Context, pageId: String) {
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(AOSPUtils.singleTask(HomeActivity.newIntent(context, 0))),
                StoryAlbumActivity.createIntent(context, StoryMainArgs(pageId), "url")
            )
        )
    }

    /**
     * Opens url in WebViewActivity, stacked on top of home at tab index 0.
     */
    fun openWebPage(context: Context, url: String) {
        context.startActivities(
            arrayOf(
                AOSPUtils.newTask(AOSPUtils.singleTask(HomeActivity.newIntent(context, 0))),
                WebViewActivity.createIntent(context, url)
            )
        )
    }

    fun openHomeTab3(context: Context) {
        context.startActivity(
            AOSPUtils.newTask(AOSPUtils.singleTask(HomeActivity.newIntent(context, 3)))
        )
    }
}
