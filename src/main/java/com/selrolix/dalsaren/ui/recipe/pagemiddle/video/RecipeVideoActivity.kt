/*
 * Hosts recipe video playback around a HorizontalVideoFragment. onCreate resolves VideoArgs either
 * from a recipe id matched in the launching intent or from the intent's extras, and only with a
 * result does it wire the overlays and add the fragment. The view model's flag, playing and
 * progress LiveData show or dismiss the collect snackbar, retract the reminder bar and set the
 * shadow's alpha. An AddCheckedToAlbumEvent on the EventBus slides in a reminder bar naming the
 * album. The companion builds the intents and bundles that carry VideoArgs into this screen.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.BaseActivity
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.argument
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.toBundle
import com.draberia.dalsaren.common.core.bindActivity
import com.draberia.dalsaren.common.core.getThreadPoolDispatcher
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.util.colored
import com.selrolix.dalsaren.common.util.highlightColor
import com.selrolix.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setFullScreen
import com.draberia.dalsaren.common.util.setTranslucentStatusBar
import com.selrolix.dalsaren.common.util.spannable
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.base.PageRemainDurationObserver
import com.selrolix.dalsaren.ui.base.TransitionAnimObserver
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal.HorizontalVideoFragment
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.SnackbarUtils
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.withContext

class RecipeVideoActivity : BaseActivity() {

    /**
     * Read lazily from the intent extras, so it is first evaluated when onCreate falls back to it
     * because no recipe id matched the intent.
     */
    val args: VideoArgs by actArgs()
    /**
     * Scoped to this activity's ViewModelStore, so the fragment-driven LiveData observed here
     * belongs to this activity instance.
     */
    val viewModel: RecipeVideoViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
            .get(RecipeVideoViewModel::class.java)
    }
    private val shadowView: View by bindActivity(R.id.shadow)
    private val collectAlbumAddReminderSnackView: View by bindActivity(R.id.collect_album_add_reminder_snack)
    private val collectAlbumAddReminderSnackImage: ImageView by bindActivity(R.id.collect_album_add_reminder_snack_image)
    private val collectAlbumAddReminderSnackTitle: LCTextView by bindActivity(R.id.collect_album_add_reminder_snack_title)
    private val imageView: LCPrettyImageView by bindActivity(R.id.image)

    /**
     * Holds only the most recently created snackbar, so later flag or playing emissions dismiss
     * that one; it stays null until the first flag with a true third value.
     */
    private var collectSnackbar: SnackbarUtils? = null

    // Swaps the default transition observer for one using animation type 3
    fun addLifecycleObservers() {
        // The replacement observer is not kept in a field, so a later call cannot remove it
        // through transitionAnimObserver.
        lifecycle.removeObserver(transitionAnimObserver)
        lifecycle.addObserver(
            TransitionAnimObserver(
                this,
                3
            )
        )
    }

    override fun handleUiMode() {
        // Runs the base handling first so the window settings below override whatever it applied.
        super.handleUiMode()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setTranslucentStatusBar(window, true)
        // Keeps the display awake for as long as this window is shown, since video plays without
        // touch input.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The translucent navigation flag must be cleared for the navigationBarColor set on the
        // next line to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.navigationBarColor = Color.BLACK
    }

    @SuppressLint("Se tTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class already sees it while it runs its creation
        // steps.
        followDarkStatusBarChange = false
        super.onCreate(savedInstanceState)
        // A restored instance is closed instead of rebuilt, so nothing below runs with a saved
        // state.
        if (savedInstanceState != null) {
            finish()
            return
        }
        setContentView(R.layout.activity_recipe_video)
        // With the transition animation, the recipe image covers the page and then fades to
        // transparent once the configured play_page_transition_duration has elapsed as a start
        // delay.
        if (isTranfromAnim) {
            imageView.visibility = View.VISIBLE
            loadImage(imageView, args.recipeImageUrl)
            imageView.setRoundCornerRadius(DimensionUtil.dpFloat(8))
            if (DarkModelUtil.isDarkModeEnabled) {
                setFullScreen(window, false)
            }
            imageView.animate()
                .alpha(0.0f)
                .setStartDelay(resources.getInteger(R.integer.play_page_transition_duration).toLong())
                .withEndAction {
                    // Runs only after the fade finishes, so this setFullScreen call and the hiding
                    // of the image happen after the transition rather than during it.
                    setFullScreen(window, false)
                    imageView.visibility = View.GONE
                }
                .start()
            AppUtils.cleanupAnimView(imageView)
        } else {
            imageView.visibility = View.GONE
        }
        this.lifecycle.addObserver(PageRemainDurationObserver())
        // Stores the wall-clock time in milliseconds at page creation.
        viewModel.playbackPosition = System.currentTimeMillis()
        val matchRecipeId: String? =
            AppUtils.matchRecipeId(intent, "cookapp\\.example/recipe/(\\d+)")
        var videoArgs: VideoArgs? = null
        // If building or reading the arguments throws IllegalArgumentException, videoArgs stays
        // null and no observers, events or fragment are set up below.
        try {
            if (matchRecipeId != null) {
                videoArgs = VideoArgs(matchRecipeId)
            } else {
                videoArgs = args;
            }
        } catch (_: IllegalArgumentException) {
        }
        if (videoArgs != null) {
            TrackUtil.trackRecipeView(videoArgs.recipeId)
            // The triple carries recipe id, recipe title and a show flag; each true flag builds a
            // fresh snackbar and replaces the stored reference.
            viewModel.flagLiveData.observe(this) { (first, second, third) ->
                if (third) {
                    collectSnackbar = createRecipeVideoCollectSnackbar(activityRootView, first, second, "video_container")
                    collectSnackbar?.show()
                } else {
                    collectSnackbar?.dismiss()
                }
            }
            // Any playing emission, whatever its value, dismisses the snackbar and retracts a
            // visible reminder bar.
            viewModel.playingLiveData.observe(this) {
                collectSnackbar?.dismiss()
                if (collectAlbumAddReminderSnackView.visibility == View.VISIBLE) {
                    // Cancels the pending rise animation first so the slide-down is not overridden
                    // by it.
                    collectAlbumAddReminderSnackView.animate().cancel()
                    collectAlbumAddReminderSnackView.animate()
                        .translationY(DimensionUtil.dpFloat(50))
                        .withEndAction { collectAlbumAddReminderSnackView.visibility = View.GONE }
                        .start()
                }
            }
            viewModel.progressLiveData.observe(this) {
                // The emitted value is applied directly as alpha, so it is expected in the 0 to 1
                // range.
                shadowView.alpha = it
            }
            ((collectAlbumAddReminderSnackImage.parent) as? View)?.let {
                (it.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(DimensionUtil.dp(10), 0, DimensionUtil.dp(10), 0)
                // Gives the image's parent container 10dp side margins and the day background
                // once, independent of the event-time styling below.
                it.setBackgroundResource(R.drawable.collectsnack_result_container_bg)
            }
            EventBus.getInstance().forEventType(AddCheckedToAlbumEvent::class.java)
                .observe(this) { event ->
                if (DarkModelUtil.isDarkModeEnabled) {
                    collectAlbumAddReminderSnackView.setBackgroundResource(R.drawable.collectsnack_result_container_bg_night)
                    collectAlbumAddReminderSnackTitle.setTextColor(Color.WHITE)
                } else {
                    collectAlbumAddReminderSnackView.setBackgroundResource(R.drawable.collectsnack_result_container_bg)
                    collectAlbumAddReminderSnackTitle.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                }
                collectAlbumAddReminderSnackView.visibility = View.VISIBLE
                collectAlbumAddReminderSnackTitle.text =
                    spannable("已收藏至 ").append(colored(event.collectAlbumName, highlightColor()))
                // Starts 50dp below its resting place and rises to -20dp, a total travel of 70dp.
                collectAlbumAddReminderSnackView.translationY = DimensionUtil.dpFloat(50)
                collectAlbumAddReminderSnackView.animate()
                    .translationY(DimensionUtil.dpFloat(-20))
                    .start()
                // The recipe lookup runs on the thread pool and an empty URL is passed when the
                // recipe or its image is missing; the 2000 ms hide timer is posted only after that
                // lookup returns.
                launch {
                    ImageLoader.instance.load(
                        withContext(getThreadPoolDispatcher()) {
                            RecipeRepository.getInstance().getRecipe(event.recipeId)?.image?.squareSmallRes ?: ""
                        },
                        collectAlbumAddReminderSnackImage
                    )
                    collectAlbumAddReminderSnackView.postDelayed({
                        collectAlbumAddReminderSnackView.animate()
                            .translationY(DimensionUtil.dpFloat(50))
                            .withEndAction { collectAlbumAddReminderSnackView.visibility = View.GONE }
                            .start()
                    }, 2000)
                }
            }
            // Added only when arguments were resolved, and skipped on restore because onCreate
            // returns early in that case.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container_view, HorizontalVideoFragment.newInstance(
                        videoArgs
                    )
                )
                .commit()
        }
    }

    private fun createRecipeVideoCollectSnackbar(
        parentView: View,
        recipeId: String,
        recipeTitle: String,
        source: String
    ): SnackbarUtils {
        // Read once when the snackbar is built, so the action label and the "add" or "select"
        // choice reflect the album count at that moment, not when the action is tapped.
        val isCollectDirEmpty = RecipeRegistry.getCollectDirCount() == 0
        LCLogger.debug("createCollectSnackbar", "RecipeRegistry.collectDirCount = " + RecipeRegistry.getCollectDirCount())
        val typedString = if (!isCollectDirEmpty)
            AppUtils.getString(R.string.select_collect_storehouse) else
            AppUtils.getString(R.string.create_storehouse_collect)
        val snackbarParam: SnackbarUtils
            = SnackbarUtils.make(
                parentView,
                AppUtils.getString(R.string.collected_album_reminder_text),
                3000 // 收藏提示条时长
            )
        snackbarParam.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        snackbarParam.setTextColor(
            if (DarkModelUtil.isDarkModeEnabled) Color.WHITE else LCConstants.snackbarTextColor
        )
        snackbarParam.setTextSize(14.0f)
        snackbarParam.setRounded(true)
        // The second offset is the screen width less 20dp, for example 1080 - 60 = 1020 px at
        // density 3.
        snackbarParam.setOffset(DimensionUtil.dp(50), screenWidth() - DimensionUtil.dp(20))
        snackbarParam.setBackgroundResource(
            if (DarkModelUtil.isDarkModeEnabled)
                R.drawable.collectsnack_result_container_bg_night else
                R.drawable.collectsnack_result_container_bg
        )
        snackbarParam.setActionTextColor(
            if (DarkModelUtil.isDarkModeEnabled)
                Color.WHITE else LCConstants.snackbarTextColor
        )
        snackbarParam.setIconResource(
            if (DarkModelUtil.isDarkModeEnabled)
                R.drawable.action_collect_white else R.drawable.action_collect
        )
        snackbarParam.setSize(DimensionUtil.dp(101), DimensionUtil.dp(33))
        snackbarParam.setMessageTextSize(13.0f)
        snackbarParam.setCancelable(true)
        // Tapping the action opens CollectAlbumActivity for this recipe and passes the source
        // given by the caller, "video_container" from onCreate.
        snackbarParam.setAction(typedString) { view ->
            val context = view.context
            val which = if (isCollectDirEmpty) "add" else "select"
            val collectAlbumArg = CollectAlbumArg(
                recipeId,
                recipeTitle,
                which,
                null,
                null,
                null,
                source
            )
            val intent = Intent(context, CollectAlbumActivity::class.java)
            intent.argument(collectAlbumArg)
            context.startActivity(intent)
        }
        // The second margin is computed from screen height, for example 2400 - 210 = 2190 px at
        // density 3.
        snackbarParam.setMargins(
            DimensionUtil.dp(10),
            AppUtils.screenHeight - DimensionUtil.dp(70),
            DimensionUtil.dp(10),
            DimensionUtil.dp(80)
        )
        return snackbarParam
    }

    companion object {
        /**
         * Carries only the recipe id and fills the remaining VideoArgs fields with null, null and
         * false.
         */
        fun createIntentForId(context: Context, recipeId: String): Intent {
            val intent = Intent(context, RecipeVideoActivity::class.java)
            intent.putExtras(VideoArgs(recipeId, null, null, false).toBundle())
            return intent
        }

        /**
         * Bundles the caller's full VideoArgs, so all of its fields reach this screen unchanged.
         */
        fun createIntent(context: Context, args: VideoArgs): Intent {
            val intent = Intent(context, RecipeVideoActivity::class.java)
            intent.putExtras(args.toBundle())
            return intent
        }

        /**
         * Produces the same extras as createIntentForId without building an Intent.
         */
        fun createArgsBundle(recipeId: String): Bundle {
            return VideoArgs(recipeId, null, null, false).toBundle();
        }
    }
}
