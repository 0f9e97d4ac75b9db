/*
 * Builds a recipe pager screen that holds a horizontal pager list, a six-span grid list, a
 * collapsible bottom bar with favorite and note buttons, and observers for share and bus events.
 * setupViews drives the set-up order: it adjusts the margins, wires the click handlers, builds the
 * bottom bar, configures both lists, sets the sheet and scroll callbacks, and calls initFragment
 * last to add the fragment and observe the share state. The isDarkIconMode and isPageTransitioning
 * fields together decide the cover icon and its tint in updateFavIcon.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCBottomBarSimpleButton
import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCCollapsibleBottomBar
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.ViewPagerLayoutManager
import common.lib.core.account.session.AppConfig
import common.lib.core.ext.MessageBus
import common.lib.core.ext.dp
import common.lib.core.ui.recipe.event.AnalyticsEvent
import common.lib.core.ui.recipe.event.SessionEvent
import common.lib.core.ui.widget.list.scroll.BottomBarCollapseCallback
import common.lib.core.ui.widget.list.scroll.BottomBarScrollListener
import common.lib.core.util.AnalyticsTracker
import common.lib.core.util.CoverConfig
import common.lib.core.util.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All observers and listeners get the activity itself as their lifecycle owner or target, so they
 * are tied to its lifecycle.
 */
class RecipeViewPagerActivity : ImmersiveActivity() {

    private lateinit var initRecipe: ViewPagerRecipe

    private var initPosition: Int = 0

    private var recipeId: String = ""

    /**
     * This field is public and is read by updateFavIcon, which picks a black tint while it is true
     * and a white tint otherwise, but only when the dark icon mode is off.
     */
    var isPageTransitioning = false

    private var mCurrentPosition: Int = 0

    /**
     * When this is true, updateFavIcon drops the tint and uses the second icon resource.
     */
    private var isDarkIconMode = false

    private lateinit var recipeListViewModel: RecipeListViewModel

    private val recipeList: ArrayList<ViewPagerRecipe> = ArrayList()

    /**
     * Only initBottomBar assigns these two buttons, so reading either one before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noteButton: LCBottomBarSimpleButton
    private lateinit var favBtn: LCBottomBarSimpleButton

    // Reads the recipe list and the selected recipe id from the intent extras.
    fun parseIntentExtras(): Pair<List<ViewPagerRecipe>?, String?> {
        // With no intent or no extras, both parts are null. Otherwise either part can still be
        // null when its key is absent, so callers must check each one.
        return if (intent == null || intent.extras == null) {
            Pair(null, null)
        } else {
            val list = intent.extras!!.getParcelableArrayList<ViewPagerRecipe>(
                "recipe_list"
            )
            val id =
                intent.extras!!.getString("recipe_id")
            Pair(list, id)
        }
    }

    fun loadRecipeById(recipeId: String) {
        // loadRecipe runs in a coroutine on the IO dispatcher, off the main thread, launched in
        // the activity's coroutine scope.
        launch(Dispatchers.IO) {
            loadRecipe(recipeId)
        }
    }


    fun initFragment() {
        // The fragment goes into the discovery_parent container. commit() is asynchronous, so the
        // fragment is not attached yet when this method returns.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.discovery_parent, discoveryParentFragment())
        transaction.commit()
        recipeShareViewModel.shareState.observe(
            this,
            RecipeShareObserver(this)
        )
    }

    fun adjustLayoutMargins() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight();
        // The shadow view grows by the status bar height, and the grid's top margin below is taken
        // from this grown height. For example, a 48px shadow with a 24px status bar gives a 72px
        // top margin, so this line must run first.
        shadowView().layoutParams.height += statusBarHeight


        UiUtils.setRoundCorner(playerContainer(), dp(15))
        UiUtils.setRoundCorner(imageContainer(), dp(15))
        UiUtils.setRoundCorner(videoContainer(), dp(15))

        playerContainer().setOnClickListener(PlayerClickListener(this))
        updateBottomBarVisibility()
        // The cast is safe, so if the grid's params are not FrameLayout.LayoutParams, the margin
        // is skipped without an error.
        val constraintLayout = recyclerView().layoutParams as? FrameLayout.LayoutParams
        constraintLayout?.setMargins(0, shadowView().layoutParams.height, 0, 0)
    }

    fun observeViewModels() {
        recipeShareViewModel.apply {
            shareTargets.observe(
                this@RecipeViewPagerActivity, ShareTargetsObserver(
                    this@RecipeViewPagerActivity
                )
            )

            MessageBus.get()
                .with(
                    ShareEvent::class
                        .java
                )
                .observe(
                    this@RecipeViewPagerActivity, ShareEventObserver(
                        this@RecipeViewPagerActivity
                    )
                )
            shareFailure
                .observe(

                    this@RecipeViewPagerActivity, ShareFailureObserver(
                        this@RecipeViewPagerActivity
                    )
                )

            shareSuccess.observe(
                this@RecipeViewPagerActivity, ShareSuccessObserver(
                    this@RecipeViewPagerActivity
                )
            )
        }


        observeViewModel()
    }

    @SuppressLint("CheckResult")
    fun setupViews() {
        adjustLayoutMargins()
        UiUtils.clicks(subtitleView()).subscribe(SubtitleClickConsumer(this))
        initBottomBar()
        pagerRecyclerView().apply {
            // With no item animator, item changes redraw in place instead of animating.
            itemAnimator = null
            layoutManager = ViewPagerLayoutManager(this@RecipeViewPagerActivity, 0, false, 1).apply {
                // Page scroll events from the custom layout manager go to PagerScrollListener.
                setScrollListener(PagerScrollListener(this@RecipeViewPagerActivity))
            }
            adapter = discoveryMenu
            addOnScrollListener(recipeViewPagerState)
        }
        recyclerView().apply {
            // With 6 spans, an item whose span size lookup returns 3 fills half a row, and one
            // that returns 6 fills a full row.
            layoutManager = GridLayoutManager(this@RecipeViewPagerActivity, 6)
            recipeGridAdapter.setSpanSizeLookup(recipeGridAdapter)

            adapter = recipeGridAdapter
            addItemDecorations(this, pageIndex, recipeGridAdapter)

            // Collapses the bottom bar while the grid scrolls.
            val bottomBarScrollListener = BottomBarScrollListener()
            bottomBarScrollListener.setCallback(BottomBarCollapseCallback(bottomBar()))
            addOnScrollListener(bottomBarScrollListener)
            addOnScrollListener(gridScrollListener())
            addOnScrollListener(ScrollStateListener())
        }
        bottomSheetBehavior().setBottomSheetCallback(SheetCallback(this))
        recipeViewPagerLayout().setScrollToUpListener(ScrollToUpListener(this))
        // MULTIPLY with light gray tints the spinner's indeterminate drawable.
        progressBar().indeterminateDrawable.setColorFilter(
            Color.LTGRAY,
            PorterDuff.Mode.MULTIPLY
        )

        // The title shows one prompt for signed-out users and another for signed-in users.
        if (!AppConfig.isLoggedIn()) {
            titleView().text = "收藏菜谱，记录美味～"
        } else {
            titleView().text = "看完收藏，不负美味～"
        }
        initFragment()
    }

    fun refreshList() {
        recipeViewPagerState.refresh()
    }

    fun updateFavIcon() {
        (if (!isDarkIconMode) {
            getCoverImageView().setColorFilter(
                if (isPageTransitioning) Color.BLACK else Color.WHITE
            )
            2131231175
        } else {
            getCoverImageView().clearColorFilter()
            2131231176
        }).also { getCoverImageView().setImageResource(it) }
    }

    fun enableRefresh() {
        // Despite the method name, this enables sharing on shareTargets.
        recipeShareViewModel.shareTargets.setShareEnabled(true)
    }

    fun initData() {

        MessageBus.get().with(AnalyticsEvent::class.java).observe(
            this, AnalyticsEventObserver(
                this
            )
        )
        MessageBus.get().with(SessionEvent::class.java).observe(
            this, SessionEventObserver(
                this
            )
        )

        // The shared AnalyticsTracker.isEnabled flag is cleared each time initData runs.
        AnalyticsTracker.isEnabled = false
        getCoverImageView().setOnClickListener(CoverClickListener(this))
    }

    fun updateBottomBarVisibility() {
        // GONE removes imageContainer from the layout completely, so it takes no space when there
        // is no cover.
        imageContainer().visibility = if (CoverConfig.showCover()) View.VISIBLE else View.GONE
    }


    fun initBottomBar() {
        // The favorite button is added before the note button, so that is their order in the bar.
        val bar = findViewById<LCCollapsibleBottomBar>(R.id.activityRecipeViewpager_bottom_bar)

        val favButton = LCBottomBarSimpleButton(this)
        favButton.setText(R.string.favorite)
        favButton.setImageRes(2131231156)
        bar.addButton(favButton)

        val noteButton = LCBottomBarSimpleButton(this)
        noteButton.setText(R.string.note_title)
        noteButton.setImageRes(R.drawable.ic_recipe_detail_note_entrance)
        bar.addButton(noteButton)

        // The locals shadow the fields of the same name, so this. is needed to store them.
        this.favBtn = favButton
        this.noteButton = noteButton
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * This value lives in the companion object, so every instance of the activity shares it.
         */
        var defaultInitialIndex = 1
    }
}
