/*
 * Shows a floating window with the image of the most recently pinned recipe, and hides it when no
 * recipe is pinned. init must run first to configure FloatingX with the Application context,
 * layout, docking, allowed activities and the click handler. update reads the pinned-recipe table
 * on serialDispatcher, then switches to mainDispatcher to attach and fill the window or hide it. A
 * click loads every pinned recipe and opens CheckListActivity with them. The update and click
 * paths each keep their job in a companion field and cancel the previous job before launching, so
 * only the newest request of each kind runs, and each is limited to 3000 ms.
 */
package com.selrolix.dalsaren.util

import androidx.core.content.ContextCompat
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.pelvetix.floatingx.FloatingX
import com.pelvetix.floatingx.assist.Direction
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.core.mainDispatcher
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sqlitedb.recipeDataBase
import com.selrolix.dalsaren.ui.leaderboard.LeaderActivity
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.category.RecipeCategoryActivity
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListActivity
import com.selrolix.dalsaren.ui.search.SearchActivity
import com.selrolix.dalsaren.ui.search.collect.SearchCollectActivity
import com.selrolix.dalsaren.ui.search.user.SearchUserRecommendActivity
import com.selrolix.dalsaren.ui.search.user.SearchUserResultActivity
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class FloatingManager {
    companion object {

        /**
         * Cancelling this job on each new update stops an older, slower query from overwriting the
         * window after a newer one.
         */
        private var updateJob: Job? = null
        private var clickJob: Job? = null


        /**
         * Repeated taps cancel the pending launch, so only the last tap opens the checklist.
         */
        private val clickAction: (View) -> Unit = { view ->
            clickJob?.cancel()
            clickJob = scope.launch {
                // On timeout, withTimeout throws a cancellation exception, so the launch ends
                // quietly without opening anything.
                withTimeout(3000L) {
                    click(view.context)
                }
            }
        }

        fun update(activity: Activity) {
            updateJob?.cancel()
            updateJob = scope.launch(serialDispatcher) {
                withTimeout(3000L) {
                    val dao = recipeDataBase.pinRecipeDao()
                    // A count of at least 1 decides between showing and hiding. getLatest is only
                    // queried when the count is at least 1, so top is null whenever the table is
                    // empty.
                    val notEmpty = dao.getCount() >= 1
                    val top = if (notEmpty) dao.getLatest() else null
                    // Views may only be touched on the main dispatcher, while the database reads
                    // above stay on serialDispatcher.
                    withContext(mainDispatcher) {
                        if (notEmpty) {
                            FloatingX.control().attach(activity)
                            // Show the latest pinned recipe's image in the floating view
                            FloatingX.control().holder {
                                // If the layout has no fx_image view, nothing is loaded.
                                val fx = findViewById<ImageView>(com.selrolix.dalsaren.R.id.fx_image)
                                fx?.let {
                                    val url = top?.imageUrl ?: ""
                                    // The `!!` throws if the placeholder drawable cannot be
                                    // resolved.
                                    ImageLoader.getInstance().loadWithPlaceholder(
                                        path = url,
                                        into = it,
                                        placeholder = ContextCompat.getDrawable(it.context, com.selrolix.dalsaren.R.drawable.recipe_ic_placeholder)!!
                                    )
                                }
                            }
                        } else {
                            FloatingX.control().hide()
                        }
                    }
                }
            }
        }

        /**
         * Both this alias and showFloating run update, so "show" also hides the window when no
         * recipe is pinned.
         */
        fun refreshFloating(activity: Activity) = update(activity)

        fun showFloating(activity: Activity) = update(activity)

        fun hide(activity: Activity) {
            FloatingX.control().hide()
        }

        fun dismiss() {
            FloatingX.control().dismiss()
        }

        fun init(application: Application) {
            FloatingX.init {
                setContext(application)
                setLayout(com.selrolix.dalsaren.R.layout.example_app_yake_layout)
                setDirection(Direction.RIGHT_OR_BOTTOM)
                // CheckListActivity is not in this list, so the window is not offered over the
                // screen that a click opens.
                setFilterActivities(
                    // activities that allow displaying the floating window
                    HomeActivity::class.java,
                    RecipeVideoActivity::class.java,
                    SearchActivity::class.java,
                    StoryAlbumActivity::class.java,
                    SearchUserResultActivity::class.java,
                    SearchUserRecommendActivity::class.java,
                    ProfileActivity::class.java,
                    RecipeCategoryActivity::class.java,
                    SearchCollectActivity::class.java,
                    NoteActivity::class.java,
                    NotificationActivity::class.java,
                    LeaderActivity::class.java,
                )
                setEdgeOffset(10f)
                setAutoDock(true)
                setEdgeAdsorb(true)
                setConfigStorage(FxConfigStorageToSpImpl(application))
                setClick(onClick = clickAction)
                setFlag(false)
                setMargins(0f, 200f, 0f, 0f)
            }
        }

        private suspend fun click(context: Context) {
            // Loads on defaultDispatcher and copies the rows into a List for the activity
            // arguments.
            val list = withContext(defaultDispatcher) {
                recipeDataBase.pinRecipeDao().loadAll().toList()
            }
            val intent = CheckListActivity.newIntent(
                context = context,
                args = CheckListActivity.CheckListActivityArgs(
                    list = list
                )
            )
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and
            // view.context is not guaranteed to be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
