/*
 * Hosts the main screen: a four-tab bottom bar over a content area, where each tab's fragment is
 * added once, tagged with its tab index as a string, and then hidden or shown. Startup runs
 * onCreate, then handleLaunch, which runs tracking setup, observers and startup state in that
 * order, either at once or from the agreement dialog's agree callback on a first run.
 * initObservers ties view-model badges and event-bus events to the tabs and the bottom snack view.
 * The "position" intent extra picks the starting tab and is reset to -1 once handled.
 */
package com.selrolix.dalsaren.ui.main.home

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.offline.DownloadService
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.message.PushAgent
import com.umeng.socialize.UMShareAPI
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.ioDispatcher
import com.draberia.dalsaren.common.ktx.isMainThread
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.lazyActivityViewModel
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.boldStyleSpan
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.tintDrawable
import com.draberia.dalsaren.common.util.buildSpannable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.infrastructure.LCProfileBottomTab
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.io.download.VideoDownloadService
import com.selrolix.dalsaren.io.engine.Policy
import com.selrolix.dalsaren.model.push.OnClickWebViewPushAction
import com.selrolix.dalsaren.pay.PayUtils
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.track.TrackManager
import com.selrolix.dalsaren.ui.dialog.AgreementDialog
import com.selrolix.dalsaren.ui.dialog.AgreementDialogArgs
import com.selrolix.dalsaren.ui.main.collect.TabCollectFragment
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.createCollectSnackbar
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.main.plan.PlanFeed
import com.selrolix.dalsaren.ui.main.plan.PlanFeedFragment
import com.selrolix.dalsaren.ui.main.plan.intro.PlanIntroFragment
import com.selrolix.dalsaren.ui.main.profile.event.UpdateProfileTabImageEvent
import com.selrolix.dalsaren.ui.main.profile.ProfileFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.ui.video.config.refreshScreenSizeIfChanged
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.Appirater
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.NotificationUtil
import com.selrolix.dalsaren.util.SchemeHandler
import com.selrolix.dalsaren.util.SnackbarUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.VideoUtils
import com.selrolix.dalsaren.util.exceptionHandler
import com.selrolix.dalsaren.util.track.CommonTrackParams
import com.selrolix.dalsaren.util.umeng.KtxUmeng
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.selrolix.dalsaren.ui.infrastructure.bottombar.BottomBar
import ixraria.lu.bottombar.BottomTab

@SuppressLint("ClickableViewAccessibility")
class HomeActivity : BaseActivity() {

    companion object {
        /**
         * A position of -1 means no tab is requested, so initBottomBar opens the home tab directly
         * instead of routing through handlePushIntent.
         */
        fun getStartIntent(context: Context, position: Int = -1): Intent =
            Intent(context, HomeActivity::class.java).apply {
                putExtra("position", position)
            }


        /**
         * Uses the same "position" key that getBottomBarPosition and handlePushIntent read, so the
         * bundle can be merged into a HomeActivity intent as extras.
         */
        fun createPositionBundle(position: Int) = Bundle().apply {
            putInt("position", position)
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press, so the first press always shows the toast.
     */
    private var lastBackPressTime: Long = 0

    /**
     * The collect snackbar from the last show request, kept so a later hide request or a profile
     * badge change can dismiss it; null until one is created.
     */
    private var snackbarUtils: SnackbarUtils? = null

    /**
     * The login event this activity reposted itself; the login subscriber compares by identity to
     * swallow that second delivery and then clears this field.
     */
    private var repostedLoginEvent: LcLoginEvent? = null

    /**
     * Looked up inside snackView, so it is part of the same inflated layout that mainContainer
     * places above the content.
     */
    private val collectAlbumAddReminderSnackView: View by lazy(LazyThreadSafetyMode.NONE) {
        snackView.findViewById(R.id.homePageCollectSnackLayout)
    }
    private val snackImage: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        snackView.findViewById(R.id.snack_img)
    }
    private val snackTitle: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        snackView.findViewById(R.id.snack_text)
    }


    /**
     * Starts with index 0 selected; its 50dp height matches the bottom margin of the coordinator
     * layout in mainContainer, so content ends where the bar begins.
     */
    private val bottomBar: BottomBar by lazy(LazyThreadSafetyMode.NONE) {
        BottomBar(this).apply {
            setSelectState(0)
            id = R.id.bottomBar
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParent, DimensionUtil.dpToPxInt(50)).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    private val loadingView: ProgressBar by lazy(LazyThreadSafetyMode.NONE) {
        ProgressBar(this).apply {
            // The large padding shrinks the spinner inside a full-screen view, e.g. a 1080px-wide
            // screen gives 1080 / 2.5 = 432px on every side.
            val padding = (screenWidth() * 1.0F / 2.5).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParams)
                .apply { gravity = Gravity.CENTER }
            // Returning true consumes every touch, so while the spinner is visible nothing
            // underneath it can be tapped.
            setOnTouchListener { v, event ->
                true
            }
            indeterminateDrawable.tintDrawable(Color.LTGRAY)
            visibility = View.GONE
        }
    }

    private val contentLayout: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(this).apply {
            id = R.id.mainContent
            layoutParams = CoordinatorLayout.LayoutParams(ViewUtil.matchParent, ViewUtil.matchParent)
        }
    }

    /**
     * 60dp tall and bottom-aligned; the album-add reminder slides by exactly 60dp to move in and
     * out of view.
     */
    private val snackView by lazy(LazyThreadSafetyMode.NONE) {
        View.inflate(this, R.layout.bottom_collect_snackbar_left_shape, null).apply {
            layoutParams = CoordinatorLayout.LayoutParams(ViewUtil.matchParent, DimensionUtil.dpToPxInt(60)).apply {
                gravity = Gravity.BOTTOM
                leftMargin = DimensionUtil.dpToPxInt(24)
                rightMargin = DimensionUtil.dpToPxInt(24)
                bottomMargin = DimensionUtil.dpToPxInt(10)
            }
            setRoundedBackground(radius = DimensionUtil.dpToPxFloat(30))
        }
    }

    /**
     * Builds the view tree: a coordinator layout holding the fragment content and snack view, with
     * a 50dp bottom margin for the bar; then the bottom bar; then the loading view, added last so
     * it draws above both.
     */
    private val mainContainer: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(this).apply {
            layoutParams = ViewUtil.matchParams
            CoordinatorLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParams).apply {
                    setMargins(0, 0, 0, DimensionUtil.dpToPxInt(50))
                }
            }.also { layout ->
                layout.addView(contentLayout)
                layout.addView(snackView)
                addView(layout)
            }
            addView(bottomBar)
            addView(loadingView)
        }
    }

    /// 首页 tab
    private val homeTab: BottomTab by lazy(LazyThreadSafetyMode.NONE) {
        // These light-mode icons and colors are the initial ones; onDarkModeChanged swaps all of
        // them through applyTabIcons.
        BottomTab.Builder(this)
            .setIconNormal(R.drawable.ic_home_tab_not_choose)
            .setIconSelected(R.drawable.ic_home_tab_choose)
            .setText(getString(R.string.main_page))
            .setTextColorNormal(LcTheme.colors.primary)
            .setTextColorSelected(LcTheme.colors.primarySecondary)
            .setBadgeBackgroundColor(AppUtils.getColor(R.color.main_bottom_tab_default_color, this))
            .setTabPadding(DimensionUtil.dpToPxInt(10), DimensionUtil.dpToPxInt(5))
            .setTextSize(DimensionUtil.dpToPxFloat(10))
            .setBadgeWidth(DimensionUtil.dpToPxFloat(4))
            .build().apply {

                id = R.id.menu_home
            }
    }

    /// 计划 tab
    private val planTab: BottomTab by lazy(LazyThreadSafetyMode.NONE) {
        BottomTab.Builder(this)
            .setIconNormal(R.drawable.ic_main_page_tab_plan_white)
            .setIconSelected(R.drawable.ic_main_page_tab_plan_teal)
            .setBadgeBackgroundColor(AppUtils.getColor(R.color.main_bottom_tab_default_color, this))
            .setTabPadding(DimensionUtil.dpToPxInt(10), DimensionUtil.dpToPxInt(5))
            .setText("计划")
            .setTextSize(DimensionUtil.dpToPxFloat(10))
            .setBadgeWidth(DimensionUtil.dpToPxFloat(4))
            .setTextColorNormal(LcTheme.colors.primary)
            .setTextColorSelected(LcTheme.colors.primarySecondary)
            .build()
            .apply {
                id = R.id.menu_plan
            }
    }

    // 收藏 tab
    private val collectTab: BottomTab by lazy(LazyThreadSafetyMode.NONE) {
        BottomTab.Builder(this)
            .setIconNormal(R.drawable.ic_main_page_tab_collect_white)
            .setIconSelected(R.drawable.ic_main_page_tab_collect_teal)
            .setBadgeBackgroundColor(AppUtils.getColor(R.color.main_bottom_tab_default_color, this))
            .setTabPadding(DimensionUtil.dpToPxInt(10), DimensionUtil.dpToPxInt(5))
            .setText("收藏")
            .setTextColorNormal(LcTheme.colors.primary)
            .setTextColorSelected(LcTheme.colors.primarySecondary)
            .setTextSize(DimensionUtil.dpToPxFloat(10))
            .setBadgeWidth(DimensionUtil.dpToPxFloat(4))
            .build().apply {
                id = R.id.menu_collect
            }
    }

    // 我的 tab
    private val profileTab: BottomTab by lazy(LazyThreadSafetyMode.NONE) {
        BottomTab.Builder(this)
            .setIconNormal(R.drawable.ic_home_my_not_choose)
            .setIconSelected(R.drawable.ic_home_my_choose)
            .setBadgeBackgroundColor(AppUtils.getColor(R.color.main_bottom_tab_default_color, this))
            .setTabPadding(DimensionUtil.dpToPxInt(10), DimensionUtil.dpToPxInt(5))
            .setText(getString(R.string.me))
            .setTextColorNormal(LcTheme.colors.primary)
            .setTextColorSelected(LcTheme.colors.primarySecondary)
            .setTextSize(DimensionUtil.dpToPxFloat(10))
            .setBadgeWidth(DimensionUtil.dpToPxFloat(4))
            .build().apply {
                id = R.id.menu_my
            }
    }

    // 登陆后tab
    private val loginProfileTab: LCProfileBottomTab by lazy(LazyThreadSafetyMode.NONE) {
        // Used in place of profileTab when logged in. Its avatar is skipped on a first run here,
        // and setupBottomTabs loads it again whenever it adds this tab.
        LCProfileBottomTab(this).apply {
            layoutParams = ViewUtil.matchParams
            if (!LCConfigRegistry.isFirstIntoApp) {
                setImageView(UserRegistry2.getImageUrl())
            }
            id = R.id.menu_usr_info
        }
    }

    /**
     * Shows or hides the dot on the logged-in profile tab.
     */
    fun setLoginProfileSelected(isSelected: Boolean) {
        loginProfileTab.updateShowPoint(isSelected)
    }

    /**
     * Counts badges on the serial IO context and switches to main to update the dot; a logged-out
     * user gets no query and no change.
     */
    private fun updateProfileBadge() {
        launchSerialIO {
            if (!LCConstants.isLogin()) return@launchSerialIO
            val count = BadgeNumberTreeManager.getInstance().queryBadgeCountSingle(262148)
            val visible = count > 0
            toMain {
                setLoginProfileSelected(visible)
            }
        }
    }


    // position 为底部栏的下标：0 首页，3 我的
    private fun setupBottomTabs(bar: BottomBar, position: Int = 0) {
        // Rebuilds the bar from scratch on every call. The first three tabs are fixed and the
        // fourth depends on login state, so a login change swaps profileTab for loginProfileTab.
        bar.removeAllViews()
        bar.setTabs(arrayOf(homeTab, planTab, collectTab))
        if (LCConstants.isLogin()) {
            bar.addTab(loginProfileTab)
            loginProfileTab.setImageView(UserRegistry2.getImageUrl())
            // Only positions 0 and 3 select a tab here; for example, position 1 clears both the
            // profile and home selection, leaving the bar's own state to mark the plan tab.
            val (profile, home) = when (position) {
                0 -> false to true
                3 -> true to false
                else -> false to false
            }
            loginProfileTab.setSelected(profile)
            homeTab.setSelected(home)
            updateProfileBadge()
        } else {
            bar.addTab(profileTab)
            profileTab.setSelected(false)
        }
    }


    /**
     * The first argument is the tab being left and the second the tab to show, as initBottomBar
     * passes (lastIndex, currentIndex). The shown fragment is created and added under its index
     * tag on first use. Later switches only hide and show, so each tab keeps its fragment. With -1
     * as the first argument, no fragment has tag "-1", so only the show runs.
     */
    private fun switchFragment(selectedPosition: Int, currentPostion: Int) {
        var currentFragment =
            supportFragmentManager.findFragmentByTag(currentPostion.toString())
        if (currentFragment == null) {
            currentFragment = createFragmentForTab(currentPostion)
        }
        val lastFragment = supportFragmentManager.findFragmentByTag(selectedPosition.toString())
        val transaction = supportFragmentManager.beginTransaction()
        if (!currentFragment.isAdded) {
            transaction.add(contentLayout.id, currentFragment, currentPostion.toString())
        }
        if (lastFragment != null) {
            transaction.hide(lastFragment).show(currentFragment)
        } else {
            transaction.show(currentFragment)
        }
        transaction.commitAllowingStateLoss()
    }


    /**
     * First-run agreement. Its agree callback runs the same three steps as a normal launch, plus
     * the floating view update that firstResume skips on a first run.
     */
    private fun showPrivacyAgreement() {
        if (isFinishing || isDestroyed) return
        val userPolicy = Policy(
            updateDate = "2019-12-19 00:00:00",
            url = "https://m.cookbook.example/post/7126/"
        )

        val privacyPolicy = Policy(
            updateDate = "2019-12-19 00:00:00",
            url = "https://m.cookbook.example/post/7127/"
        )

        AgreementDialog(this, AgreementDialogArgs(userPolicy, privacyPolicy))
            .apply {
                onAgree = {
                    initTracking()
                    initObservers()
                    initStartupState()
                    FloatingManager.update(this@HomeActivity)
                }
            }.show()

    }

    private fun showAgreement() {
        // Read before the coroutine starts, and initStartupState calls this before clearing the
        // flag. On a first run the saved value is therefore still true, and the branch below only
        // stores the fetched policies.
        val isFirstStartup = LCConfigRegistry.isFirstIntoApp
        loadingView.visibility = View.VISIBLE
        // The loading view stays visible until the policies arrive. A null result, or either
        // policy null, ends quietly with no dialog.
        launch(exceptionHandler) {
            val policies = viewModel.getAgreement()
            loadingView.visibility = View.GONE
            if (policies == null) return@launch
            val (_, userPolicy, privacyPolicy) = policies
            if (userPolicy == null || privacyPolicy == null) return@launch
            if (isFinishing || isDestroyed) return@launch
            // On first startup the fetched update times and URLs are stored with no dialog; later
            // startups compare against them.
            if (isFirstStartup) {
                LCConfigRegistry.privacyPolicyUpdateTime = userPolicy!!.updateDate
                LCConfigRegistry.userPolicyUpdateTime = privacyPolicy!!.updateDate
                LCConfigRegistry.userPolicyUrl = privacyPolicy.url
                LCConfigRegistry.privacyPolicyUrl = userPolicy.url
                return@launch
            } else {
                // Each stored time is compared with the same field it was stored from on first
                // startup. The dialog appears when either one differs; only an exact match on both
                // returns early.
                val oldUserPolicyUpdateTime = LCConfigRegistry.privacyPolicyUpdateTime
                if (oldUserPolicyUpdateTime == userPolicy!!.updateDate) {
                    val oldPrivacyPolicyUpdateTime = LCConfigRegistry.userPolicyUpdateTime
                    if (oldPrivacyPolicyUpdateTime == privacyPolicy!!.updateDate) {
                        return@launch
                    }
                }
                AgreementDialog(this@HomeActivity, AgreementDialogArgs(privacyPolicy!!, userPolicy)).show()
            }
        }
    }

    /**
     * Selection is always run on the main thread; off the main thread it is posted to the
     * application handler instead of being called directly.
     */
    private fun selectBottomTab(tabId: Int) {
        if (!isMainThread()) {
            if (!isMainThread()) BaseApplication.handler.post {
                bottomBar.selectPosition(
                    tabId
                )
            }
            else bottomBar.selectPosition(tabId)
        } else bottomBar.selectPosition(tabId)
    }

    /**
     * Maps tab indexes to fragments: 0 home, 1 plan feed, 2 collect, and any other value the
     * profile of the stored user id.
     */
    private fun createFragmentForTab(position: Int): Fragment {
        return when (position) {
            0 -> TabHomeFragment.newInstance()
            1 -> PlanFeedFragment().withArgs(
                PlanFeedFragment.PlanFeedFragmentArg(false)
            )

            2 -> TabCollectFragment()
            else -> ProfileFragment.newInstance(UserRegistry2.getId())
        }
    }

    private val viewModel: HomeViewModel by lazyActivityViewModel()

    private fun initObservers() {
        // A null feed is ignored. An Intro feed opens the intro sheet with only its link, and a
        // Plan feed also passes its type, id and watch type.
        viewModel.planFeed.observe(this) { feed ->
            if (feed == null) return@observe
            if (feed is PlanFeed.Intro) {
                PlanIntroFragment().withArgs(
                    PlanIntroFragment.IntroPlanParentFragmentArg(feed.linkUrl)
                ).showSafely()
            } else if (feed is PlanFeed.Plan) {
                PlanIntroFragment().withArgs(
                    PlanIntroFragment.IntroPlanParentFragmentArg(
                        feed.linkUrl,
                        feed.type,
                        feed.id,
                        feed.origin.watch_type
                    )
                ).showSafely()
            }
        }
        // Recreating the activity rebuilds every lazily built view and tab under the new theme.
        EventBus.eventBus.createBus(OnRequestedApplyDarkModeEvent::class.java)
            .subscribe(owner = this) {
                recreate()
            }

        EventBus.eventBus.createBus(UpdateProfileTabImageEvent::class.java)
            .subscribe(owner = this) {
                loginProfileTab.setImageView(it.url)
            }

        EventBus.eventBus.createBus(AddCheckedToAlbumEvent::class.java)
            .subscribe(owner = this) {
                // Dark mode gets a colored background with white text, and light mode gets the
                // default rounded background with the primary text color; both use the 30dp radius
                // set on snackView.
                if (DarkModelUtil.isDarkMode()) {
                    collectAlbumAddReminderSnackView.setRoundedBackground(
                        backgroundColor = LcTheme.colors.primarySecondary,
                        radius = DimensionUtil.dpToPxFloat(30)
                    )

                    snackTitle.setTextColor(Color.WHITE)
                } else {
                    collectAlbumAddReminderSnackView.setRoundedBackground(
                        radius = DimensionUtil.dpToPxFloat(30)
                    )
                    snackTitle.setTextColor(
                        AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
                    )
                }
                collectAlbumAddReminderSnackView.visibility = View.VISIBLE
                snackTitle.text = getString(R.string.add_success)
                    .buildSpannable().append(it.collectAlbumName.buildSpannable(boldStyleSpan))
                // Starts 60dp below, its own height, and slides up to 0. The coroutine below
                // slides it back down after three seconds.
                collectAlbumAddReminderSnackView.translationY = DimensionUtil.dpToPxFloat(60)
                collectAlbumAddReminderSnackView.animate().translationY(DimensionUtil.dpToPxFloat(0)).start()
                launch {
                    delay(2_000)
                    delay(1000)
                    collectAlbumAddReminderSnackView.animate().translationY(DimensionUtil.dpToPxFloat(60)).start()
                }
            }

        EventBus.eventBus.createBus(UpdateHomeBadgesEvent::class.java)
            .subscribe(owner = this) {
                viewModel.updateBadges()
            }

        // createCollectSnackbar may return null, in which case nothing is shown, and the stored
        // reference becomes null so a later dismiss does nothing.
        viewModel.liveShowCollectSnackBar.observe(this) { (id, name, show) ->
            if (show) {
                val utils = createCollectSnackbar(snackView, id, name, "home_feed")
                snackbarUtils = utils
                utils?.show()
            } else {
                snackbarUtils?.dismiss()
            }
        }

        viewModel.homeBadge.observe(this) {
            // A null or zero count hides the dot; any positive count shows it.
            homeTab.updateShowPoint(it != null && it > 0)
        }

        viewModel.collectBadge.observe(this) {
            collectTab.updateShowPoint(it != null && it > 0)
        }
        viewModel.profileBadge.observe(this) {
            // Any profile badge change also dismisses the collect snackbar and slides out a
            // visible album reminder, hiding it with GONE once the animation ends.
            snackbarUtils?.dismiss()
            if (collectAlbumAddReminderSnackView.visibility == View.VISIBLE) {
                collectAlbumAddReminderSnackView.animate().cancel()
                collectAlbumAddReminderSnackView.translationY = 0F
                collectAlbumAddReminderSnackView.animate().translationY(50F)
                    .withEndAction { collectAlbumAddReminderSnackView.visibility = View.GONE }
                    .start()
            }
        }

        EventBus.eventBus.createBus(LcLoginEvent::class.java)
            .subscribe(owner = this) { event ->
                if (event === repostedLoginEvent) {
                    repostedLoginEvent = null
                    return@subscribe
                }
                // The tab selected before the login change, used to rebuild the bar with the right
                // selection and to recreate that tab's fragment.
                val curPostion = bottomBar.getSelectState()
                LCLogger.logDebug("HomeActivity", "curPosition = $curPostion")
                setupBottomTabs(bottomBar, curPostion)
                if (event.needReLogin) {
                    val transaction = supportFragmentManager.beginTransaction()
                    // replace removes the fragments of all tabs from the container, and the
                    // recreated fragment keeps the tag of the current index, so other tabs are
                    // created fresh on their next switchFragment.
                    transaction.replace(
                        contentLayout.id,
                        createFragmentForTab(curPostion),
                        curPostion.toString()
                    )
                    transaction.commit()

                    if (curPostion == 0 && event.from == "follow") {
                        // Remembered before posting, so the subscriber above can recognize the
                        // same instance when it arrives again.
                        repostedLoginEvent = event
                        EventBus.eventBus.postEvent(event)
                    }
                    viewModel.refreshBadges()
                    bottomBar.setCurrentPosition(curPostion)
                } else {
                    val transaction = supportFragmentManager.beginTransaction()
                    // When needReLogin is false, the screen resets to the home tab, reruns the
                    // agreement check, and hides the loading view after two seconds.
                    transaction.replace(
                        contentLayout.id,
                        createFragmentForTab(0),
                        "0"
                    )

                    transaction.commit()
                    selectBottomTab(0)
                    showAgreement()
                    launchSerialIO {
                        delay(2_000)
                        toMain {
                            loadingView.visibility = View.GONE
                        }
                    }
                    bottomBar.setCurrentPosition(0)
                }

                FloatingManager.update(this@HomeActivity)
            }

    }

    /** 包含 隐私政策，启用通知，底部栏，清除通知   */
    private fun initStartupState() {
        // showAgreement must run before the first-run flag is cleared below, because it reads the
        // flag synchronously to choose its first-startup branch.
        showAgreement()
        LCConfigRegistry.apply {
            if (isFirstIntoApp) {
                NotificationUtil.showEnableNotificationDialog(this@HomeActivity)
                // Clearing this flag ends first-run handling for firstResume, onPause, retryResume
                // and the avatar load in loginProfileTab.
                isFirstIntoApp = false
            }
        }
        initBottomBar()
        cancelNotifications()
    }

    private fun startVideoDownloadService() {
        // Any IllegalStateException from starting the download service is printed and ignored, so
        // startup goes on without it.
        try {
            DownloadService.start(this, VideoDownloadService::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun handleLaunch(savedInstanceState: Bundle?) {
        // A restored instance is not rebuilt in place: a fresh HomeActivity with position -1 is
        // started and this one finishes, so all tabs and fragments are built from scratch.
        if (savedInstanceState != null) {
            startActivity(getStartIntent(this))
            finish()
            return
        }

        // On first launch, tracking, observers and startup state all wait for the agreement
        // dialog's agree callback. Until then the screen shows only the empty container. An
        // agreement accepted on the splash screen counts as that agree.
        if (LCConfigRegistry.isFirstIntoApp && !intent.getBooleanExtra("privacy_accepted_from_splash", false)) {
            showPrivacyAgreement()
        } else {
            initTracking()
            initObservers()
            initStartupState()
        }
    }

    private fun initCrashReport() {
        val isDefaultHost = LCConstants.isDefaultHost()
        // Crash reporting is only set up off the default host, so the flag passed below is always
        // false when that call runs.
        if (isDefaultHost) return
        CrashReport.initCrashReport(
            applicationContext,
            "YOUR_BUGLY_APP_ID",
            isDefaultHost,
            CrashReport.UserStrategy(LCApp.appContext).apply {
                appChannel = AppUtils.getChannelName()
                appVersion = "2.5.5"
                appPackageName = "com.example.cookbook"
                deviceID = UserRegistry.getOrCreateDeviceId()
                setAppReportDelay(1000)

            })

        CrashReport.setUserId(UserRegistry2.getId())
    }


    private fun initBottomBar() {
        bottomBar.apply {
            setupBottomTabs(this)

            // Every selection switches the fragment and posts the new index on RxBus. Only user
            // clicks also track the tab and, on home while logged in, subscribe the feed.
            setOnSelectedListener { lastIndex, currentIndex, clicked ->
                LCLogger.logDebug("HomeActivity", "bottombar--click--上次点击[$lastIndex]--本次点击[$currentIndex]--是否手动[$clicked]")
                switchFragment(lastIndex, currentIndex)

                RxBus.instance.post(
                    OnHomeTabSelectEvent(
                        currentIndex
                    )
                )
                if (clicked) {
                    if (currentIndex == 0 && LCConstants.isLogin()) viewModel.subscribeFeed()
                    TrackUtil.trackTabClick(currentIndex)
                }
            }
            setOnReSelectedListener(HomeTabReselectListener)
            // With no requested position, home is shown directly. Otherwise handlePushIntent
            // selects the requested tab, which reaches switchFragment through this listener.
            if (getBottomBarPosition() == -1) {
                switchFragment(-1, 0)
                bottomBar.setSelectState(0)
            } else {
                handlePushIntent(intent)
            }
        }
    }

    private fun initTracking() {
        initCrashReport()
        KtxUmeng.init(LCApp.appContext, false)
        KtxUmeng.preInit(application)
        TrackManager.getByteTrack().init(
            LCApp.appContext,
            "YOUR_BYTE_TRACK_APP_ID",
            LCConstants.isFirDevBuild(),
            2979,
            "2.5.5",
            AppUtils.getChannelName(),
            true
        )
        TrackManager.getSensorsTrack().init(
            LCApp.appContext,
            "http://track.cookbook.example/sa?project=cookbook",
            CommonTrackParams(),
            UserRegistry.getOrCreateDeviceId(),
            LCConstants.isFirDevBuild(),
            DevRegistry.getSensorsUrl()
        )

        LCShareUntil.configure(applicationContext)
        PayUtils.registerWeChatApi(applicationContext)
        val pushAgent = PushAgent.getInstance(this)
        pushAgent.onAppStart()
        Appirater.onAppLaunched(this)
        // Runs before initStartupState in both launch paths, so a deep link that targets this
        // activity has merged its "position" extra before initBottomBar reads it.
        handleIntentData()
        DevRegistry.setDevModeEnabled(false)
        // Records the system font scale at launch from the current configuration.
        LCConfigRegistry.systemFontScale = resources.configuration.fontScale
        startVideoDownloadService()
        TrackUtil.trackShowTodo()
    }

    private fun handleIntentData() {
        // No data URI or no known route means nothing happens. A route to another activity starts
        // it with the route extras; a route to this activity merges them into the current intent.
        val dataString = intent?.dataString ?: return
        LCLogger.logDebug("HomeActivity", "dataString = $dataString  scheme   = ${intent?.scheme}")
        val (trueActivity, data) = SchemeHandler.toActivityRoute(dataString) ?: return
        if (trueActivity != HomeActivity::class.java) {
            val newActivity = Intent(this, trueActivity).apply {
                putExtras(data)
            }
            startActivity(newActivity)
        } else {
            val positionIntent = Intent().apply {
                putExtras(data)
            }
            intent.putExtras(positionIntent)
        }

    }


    private fun handlePushIntent(intent: Intent) {
        // Index mapping: 1 and 2 select the same tab; 5 selects the profile tab and opens note
        // creation; 6 opens a web view when the next web-view push action arrives; any other value
        // is passed straight to the bar.
        val position = intent.getIntExtra("position", -1)
        LCLogger.logDebug("HomeActivity", "position = $position")
        if (position == -1) {
            return
        }

        when (position) {
            1 -> {
                selectBottomTab(1)
            }

            2 -> {
                selectBottomTab(2)
            }

            5 -> {
                selectBottomTab(3)
                TrackUtil.trackCreateNote("", "", "", "note_plaza")
                startActivity(
                    CreateNoteActivity.createIntent(
                        this,
                        CreateNoteActivityArgs(
                            "",
                            from2 = "note_plaza"
                        )
                    )
                )
            }
            6 -> {
                EventBus.eventBus.createBus(OnClickWebViewPushAction::class.java)
                    .subscribe(this, true) {
                        LCLogger.logDebug("HomeActivity", "WEBVIEW url = ${it.location}")
                        startActivity(
                            WebViewActivity.createIntent(
                                this@HomeActivity,
                                it.location
                            )
                        )
                    }
            }
            else -> {
                selectBottomTab(position)
            }
        }
        // Resetting the extra and storing the intent means later reads by getBottomBarPosition see
        // -1, so the same push is not applied twice.
        intent.putExtra("position", -1)
        setIntent(intent)
    }


    private fun getBottomBarPosition(): Int {
        return this.intent.getIntExtra("position", -1)
    }

    private fun cancelNotifications() {
        (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    /**
     * Skipped on a first run, because the agreement's agree callback does this update itself.
     */
    override fun firstResume() {
        if (LCConfigRegistry.isFirstIntoApp) return
        FloatingManager.update(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Screen size is refreshed before the super call, so the base handling sees the current
        // size.
        VideoScreenConfig.refreshScreenSizeIfChanged(this)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher start into a task that already has this activity finishes at once, so a
        // second home screen is not stacked over the existing one.
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        setContentView(mainContainer)
        VideoScreenConfig.refreshScreenSizeIfChanged(this)
        handleLaunch(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(enabled = true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                val currentTime = System.currentTimeMillis()

                // Pressing back twice within two seconds exits. For example, a press at 10000ms
                // shows the toast and stores 10000; a press at 11500ms gives 1500, not over 2000,
                // so the activity finishes.
                if (currentTime - lastBackPressTime > 2000) {
                    ToastUtil.show(getString(R.string.press_back_again_to_exit))
                    lastBackPressTime = currentTime
                } else {
                    finish()
                }
                isEnabled = true
            }
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        loginProfileTab.setDark(isDarkMode)
        // Both modes take their text colors from the same theme palette, so only the icon set and
        // bar background differ between the branches.
        val (normalColor, selectColor) = LcTheme.getColors(isDarkMode).let {
            it.primary to it.primarySecondary
        }

        if (isDarkMode) {
            applyTabIcons(homeTab, R.drawable.ic_home_tab_not_choose_dark, R.drawable.ic_home_tab_choose_dark, normalColor, selectColor)
            applyTabIcons(planTab, R.drawable.ic_main_page_tab_plan_dark, R.drawable.ic_main_page_tab_plan_dark_lighten, normalColor, selectColor)
            applyTabIcons(collectTab, R.drawable.ic_main_page_tab_collect_dark, R.drawable.ic_main_page_tab_collect_dark_lighten, normalColor, selectColor)
            applyTabIcons(profileTab, R.drawable.ic_home_my_not_choose_dark, R.drawable.ic_home_my_choose_dark, normalColor, selectColor)

            bottomBar.setBackgroundColor(AOSPUtils.getColor(R.color.colorGray900))
        } else {
            applyTabIcons(homeTab, R.drawable.ic_home_tab_not_choose, R.drawable.ic_home_tab_choose, normalColor, selectColor)
            applyTabIcons(planTab, R.drawable.ic_main_page_tab_plan_white, R.drawable.ic_main_page_tab_plan_teal, normalColor, selectColor)
            applyTabIcons(collectTab,R.drawable.ic_main_page_tab_collect_white, R.drawable.ic_main_page_tab_collect_teal, normalColor, selectColor)
            applyTabIcons(profileTab,R.drawable.ic_home_my_not_choose, R.drawable.ic_home_my_choose,  normalColor, selectColor)
            bottomBar.setBackgroundColor(Color.WHITE)
        }
        // Reapplies the current selection after the icon and color swap.
        bottomBar.setSelectState(bottomBar.getSelectState())
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun applyTabIcons(tab: BottomTab, @DrawableRes normal: Int, @DrawableRes selected: Int, normalColor: Int, selectedColor: Int) {
        // Both the resource ids and their bitmaps are updated; a drawable that cannot be loaded
        // leaves a null bitmap.
        tab.iconNormal = normal
        tab.iconSelected = selected
        tab.iconNormalBt = getDrawable(tab.iconNormal)?.toBitmap()
        tab.iconSelectedBt = getDrawable(tab.iconSelected)?.toBitmap()
        tab.textColorNormal = normalColor
        tab.textColorSelected = selectedColor
    }

    override fun onDestroy() {
        // Video caches and downloads are cleared and the share API released before the base
        // teardown runs.
        VideoUtils.cancelAllCaches()
        VideoUtils.removeAllDownloads()
        UMShareAPI.get(this).release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New intents while running go through the same position handling, and their extra is
        // reset once used.
        handlePushIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        if (LCConfigRegistry.isFirstIntoApp) return
        // Fragments are switched with hide and show, so the visible one, found by the selected
        // index tag, is told it is hidden when the activity pauses.
        supportFragmentManager.findFragmentByTag(bottomBar.getSelectState().toString())?.onHiddenChanged(true)
    }

    override fun retryResume() {
        // Skipped only for a logged-out first run; otherwise the visible tab's fragment is told it
        // is shown again, mirroring onPause.
        if (!LCConstants.isLogin() && LCConfigRegistry.isFirstIntoApp) {
            return
        }

        lifecycleScope.launch(ioDispatcher()) {
            delay(200)
        }

        supportFragmentManager.findFragmentByTag(bottomBar.getSelectState().toString())?.onHiddenChanged(false)
    }

}
