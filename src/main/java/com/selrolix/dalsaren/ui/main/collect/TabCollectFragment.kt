/*
 * Hosts the collection tab: a three-page pager for all collected items, albums and recent history,
 * with a filter popup, an edit mode and a login prompt for signed-out users. onViewCreated either
 * builds the tabs, pager and observers, or inflates the login stub and wires its buttons. Page
 * changes feed trackShow, the filter arrow, badge clearing and the edit icon, and all of these key
 * off mCurrentPosition and the tab index. Edit mode swaps vsTabCollect to child 1, locks paging
 * and forwards to the current page through collectMiddleware. In dev builds, the back button
 * leaves edit mode first.
 */
package com.selrolix.dalsaren.ui.main.collect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.ui.addPageSelected
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.ui.base.NoScrollViewPager
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.main.collect.album.AlbumPopWindows
import com.selrolix.dalsaren.ui.main.collect.album.CollectAlbumFragment
import com.selrolix.dalsaren.ui.main.collect.all.AllCollectFragment
import com.selrolix.dalsaren.ui.main.collect.history.HistoryFragment
import com.selrolix.dalsaren.ui.main.collect.listener.ICollectMiddleware
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.UpdateHomeBadgesEvent
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.collect.SearchCollectActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setDarkAwareBackground
import com.selrolix.dalsaren.util.ktx.setDarkAwareDrawable
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor
import com.selrolix.dalsaren.util.view.AdaptiveViewSwitcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import razerdp.basepopup.BasePopupWindow

class TabCollectFragment : BasicFragment() {

    companion object {
        private const val TAG = "HomeCollectFragment"

        /**
         * Page indices, matching both the adapter positions and the order of the tab titles.
         */
        const val COLLECT = 0
        const val COLLECT_ALBUM = 1
        const val HISTORY = 2
    }

    /**
     * Cached root view. It survives onDestroyView, so a recreated view reuses the same inflated
     * tree.
     */
    private var fragmentRootView: View? = null


    /**
     * Scoped to the activity's ViewModelStore, so this fragment shares one HomeViewModel with the
     * activity's other fragments.
     */
    private val homeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
                .get(HomeViewModel::class.java)
    }
    private val tabLayout by bindView<LCTabLayout>(R.id.tab_layout)
    internal val viewPager by bindView<NoScrollViewPager>(R.id.view_pager)
    private val searchView by bindView<SearchView>(R.id.searchView)

    /**
     * Filter selection handler built once in showPopWindows and handed to the popup; cleared in
     * onDestroyView.
     */
    private var objTabFilterClick: ((selectId: Int) -> Unit)? = null
    private var filterPopWindows: AlbumPopWindows? = null
    /**
     * Last page reported by the pager; drives trackShow on resume and unhide, and the choice of
     * edit icon.
     */
    private var mCurrentPosition = 0
    private val loginViewStub by bindView<ViewStub>(R.id.loginViewStub)
    private val vsTabCollect by bindView<AdaptiveViewSwitcher>(R.id.vsTabCollect)
    private val tvVsTabCollect by bindView<LCTextView>(R.id.tvVsTabCollect)
    private val tvVsTabTitle by bindView<LCTextView>(R.id.tvVsTabTitle)
    private val ediImageView by bindView<ImageView>(R.id.editimage)

    private var tabFilterView: TextView? = null
    /**
     * Timestamp of the last show event, used by trackShow to drop repeats within 200 ms.
     */
    private var lastTrackTime: Long = 0

    private var callBack: OnBackPressedCallback? = null
    private var jobBack: Job? = null


    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT leaves only the visible page in RESUMED. Fragments are
     * tagged by position, which the tag lookups below depend on.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = 3
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    COLLECT -> AllCollectFragment()
                    COLLECT_ALBUM -> CollectAlbumFragment()
                    else -> HistoryFragment()
                }
            }
        }
    }

    /**
     * Registers a back handler in dev builds only. It is deferred by 50 ms and any pending attempt
     * is cancelled first, so repeated resumes register once.
     */
    private fun addBack() {
        if (!LCConstants.isFirDevBuild()) return

        jobBack?.cancel()
        jobBack = launch {
            delay(50)
            // The callback is created once; on later calls it is removed and added again so it
            // becomes the most recently added callback, which the dispatcher runs first.
            if (callBack == null) {
                callBack = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (!this@TabCollectFragment.handleBack()) {
                            // When not in edit mode, the callback disables itself and
                            // re-dispatches so the activity's other handlers or default back runs,
                            // then re-enables for the next press.
                            isEnabled = false
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                            isEnabled = true
                        }
                    }
                }
            } else {
                callBack?.remove()
            }
            callBack?.let { requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it) }
        }
    }

    /**
     * Writes a zero count for this badge on the IO dispatcher, then posts UpdateHomeBadgesEvent so
     * the home screen redraws its badges.
     */
    private fun clearCollectBadgers(){
        launchIO {
            BadgeNumberTreeManager.getInstance().saveBadgeNumber(BadgeNumber(327681,0))
            EventBus.getDefault().post(UpdateHomeBadgesEvent())
        }
    }

    /**
     * Runs fn after any open filter popup has been dismissed, waiting 200 ms so the dismissal
     * finishes before a new screen or mode appears.
     */
    private fun delayLaunch(fn: () -> Unit) {
        launch {
            if (filterPopWindows?.isShowing == true) {
                filterPopWindows?.dismiss()
                delay(200)
            }
            fn.invoke()
        }
    }

    /**
     * Resolves the fragment on the current page, or null when it has not been created or does not
     * implement ICollectMiddleware.
     */
    private val collectMiddleware: ICollectMiddleware?
        get() {
            val currentItem = viewPager.currentItem
            val am = viewPager.adapter
            // FragmentPagerAdapter tags its fragments as "android:switcher:<viewId>:<position>"
            val fragment: Fragment? = if (am is FragmentPagerAdapter) childFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":" + currentItem)
            else if (am is FragmentStatePagerAdapter) am.instantiateItem(viewPager, currentItem) as? Fragment
            else null

            return fragment as? ICollectMiddleware
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call; later calls return the same tree, so its views keep
        // their state across view recreation.
        if (fragmentRootView == null) {
            fragmentRootView = inflater.inflate(R.layout.activity_main_collect, container, false)
            return fragmentRootView!!
        }
        return fragmentRootView!!
    }

    /**
     * Detaches popup listeners before dismissing so onDismiss does not touch views that are going
     * away, then drops the back callback and its pending job.
     */
    override fun onDestroyView() {
        objTabFilterClick = null
        filterPopWindows?.onSelectListener = null
        filterPopWindows?.setOnDismissListener(null)
        filterPopWindows?.dismiss()
        filterPopWindows = null
        callBack?.remove()
        callBack = null
        jobBack?.cancel()
        jobBack = null
        super.onDestroyView()
    }

    /**
     * Returns true and leaves edit mode when the switcher shows the edit header; false lets back
     * propagate.
     */
    internal fun handleBack(): Boolean {
        return if (vsTabCollect.displayedChild != 0) {
            this.hideTabEdit()
            true
        } else false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full setup runs for dev builds, logged-in users, or when the login stub was already
        // inflated (a reused root view); otherwise only the login prompt is shown.
        if (LCConstants.isFirDevBuild() || LCConstants.isLoggedIn() || AOSPUtils.isInflated(loginViewStub)) {
            initView()
            initTabOrVp()
            observerLiveData()
            homeViewModel.checkCollectBadge()
            updateAllCollect(false)
        } else {
            // The listener must be set before inflate(), because inflate() fires it synchronously.
            loginViewStub.setOnInflateListener { _, _ -> initLoginReminder() }
            loginViewStub.inflate()
        }
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.checkCollectBadge()
        trackShow(mCurrentPosition)
        addBack()
    }

    /**
     * Hiding closes the filter popup; showing again rechecks the badge and logs a show event.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hideFilterPop()
        } else {
            homeViewModel.checkCollectBadge()

            trackShow(mCurrentPosition)
        }

        // Stores the hidden flag in popupShowingLiveData, which showPopWindows reads to refuse
        // opening while this is true.
        homeViewModel.popupShowingLiveData().value = hidden
    }


    private fun hideFilterPop() {
        if (filterPopWindows?.isShowing == true) {
            filterPopWindows?.dismiss(false)
        }
    }

    /**
     * Styles the login prompt and returns early if any of its views is missing. It runs again on
     * dark mode changes to recolor, which also reattaches the click handlers.
     */
    private fun initLoginReminder() {
        val rootView = fragmentRootView ?: return
        val context = rootView.context ?: return
        val loginSMSButton = rootView.findViewById<TextView>(R.id.loginSMSButton) ?: return
        val loginWeChatButton = rootView.findViewById<TextView>(R.id.loginWeChatButton) ?: return
        val loginComment = rootView.findViewById<TextView>(R.id.loginComment) ?: return
        // Corner radius is half the height, so both buttons become pills; at a density of 3, 55 dp
        // gives 165 px and a radius of 82.5 px.
        val height = DimensionUtil.dpToPxInt(55)
        AOSPUtils.safeSetHeight(loginWeChatButton, height)
        AOSPUtils.safeSetHeight(loginSMSButton, height)
        launch {
            // installed holds true when WeChat is not installed; the check runs on IO and the
            // visibility update on the caller's scope. INVISIBLE keeps the button's layout space.
            val installed = toIO {
                !AppUtils.isWeChatInstalled()
            }
            loginWeChatButton.visibility = if (installed) View.INVISIBLE else View.VISIBLE
        }

        loginSMSButton.clickOnce {
            startActivity(LoginActivity.createIntent(context, 2, "page_collect"))
        }

        loginWeChatButton.clickOnce {
            startActivity(LoginActivity.createIntent(context, 1, "page_collect"))
        }

        if (DarkModelUtil.isDarkMode()) {
            var backgroundColor = AOSPUtils.getColor(R.color.colorPrimary_Dark)
            loginSMSButton.setRoundedBackground(backgroundColor, height / 2f)
            backgroundColor = AppUtils.getColor(R.color.transparenBG)
            loginWeChatButton.setRoundedBackground(backgroundColor, height / 2f)
            loginComment.setTextColor(Color.WHITE)
            loginSMSButton.setTextColor(Color.WHITE)
        } else {
            var backgroundColor = AppUtils.getColor(R.color.colorGray)
            loginSMSButton.setRoundedBackground(backgroundColor, height / 2f)
            backgroundColor = AppUtils.getColor(R.color.transparenBG)
            loginWeChatButton.setRoundedBackground(backgroundColor, height / 2f)
            loginComment.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            loginSMSButton.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    private fun initTabOrVp() {

        viewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every page alive, so the tag lookups for pages 0
        // and 1 usually find their fragments.
        viewPager.offscreenPageLimit = 3
        tabLayout.setViewPager(viewPager, arrayOf(getString(R.string.label_collect), "收藏夹", "最近观看"))
        tabLayout.setPadding(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(6), DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(6))
        tabLayout.setTabPadding(15f)
        tabLayout.setIndicatorHeight(34f)
        tabLayout.getMsgView(0)?.apply {
            this.setIsRadiusHalfHeight(false)
            this.setBackgroundColor(AppUtils.getColor(R.color.infoColor))
            this.setCornerRadius(8)
        }
        // The first tab's title view carries the filter arrow drawn by updateCollectFilter.
        tabFilterView = tabLayout.getTitleView(0)
        tabFilterView?.compoundDrawablePadding = DimensionUtil.dpToPxInt(4)

        // Tapping tab 0 while it is already selected toggles the filter popup; tapping any other
        // tab closes it.
        tabLayout.setOnClickTabListener { position ->
            if (position == 0 && tabLayout.currentTab == position) {
                updateAllCollect(true)
            } else {
                filterPopWindows?.dismiss()
            }
        }
        viewPager.addPageSelected { position ->
            if (position == 0) {
                updateCollectFilter(isShow = true, isClick = false)
            } else {
                updateCollectFilter(isShow = false, isClick = false)
            }
            this.trackShow(position)

            mCurrentPosition = position
            //清空徽标小红点
            if (mCurrentPosition == 0) {
                // Entering page 0 counts as reading the collection badge, so its count is reset.
                clearCollectBadgers()
            }
            updateEditView()
        }
    }

    private fun initView() {
        viewPager.setScroll(true)
        // On the album page the button asks CollectAlbumFragment to create an album; on the other
        // pages it enters edit mode.
        ediImageView.clickOnce {
            delayLaunch {
                if (viewPager.currentItem != 1)
                    openTabEdit()
                else {
                    val am = viewPager.adapter
                    val fragment = if (am is FragmentPagerAdapter) childFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":1")
                    else if (am is FragmentStatePagerAdapter) am.instantiateItem(viewPager, 1) as? Fragment
                    else null

                    val collectAlbumFragment = fragment as? CollectAlbumFragment
                    collectAlbumFragment?.intentToCreateAlbum()
                }
            }
        }

        searchView.setActive(false)
        searchView.setHint("搜索我的收藏")
        searchView.clickOnce {
            delayLaunch {
                TrackUtil.trackClickSearchCollect()
                // requireContext throws IllegalStateException once detached. The fallback uses the
                // application context, which needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                val intent = try {
                    Intent(requireContext(), SearchCollectActivity::class.java)
                } catch (e: IllegalStateException) {
                    val intent = Intent(LCApp.getApp(), SearchCollectActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent
                }
                startActivity(intent)
            }
        }

        tvVsTabCollect.clickOnce {
            this.hideTabEdit()
        }
    }


    private fun observerLiveData() {
        // A new positive badge count is cleared at once while the user is already looking at the
        // collection tab.
        homeViewModel.badgeCount4Consume.observe(viewLifecycleOwner) {
            if (it != null && it > 0 && tabLayout.currentTab == 0 && !isHidden) {
                clearCollectBadgers()
            }
        }
    }


    /**
     * Opening is skipped while popupShowingLiveData holds true. The popup is built once and reused
     * on later calls.
     */
    private fun showPopWindows() {
        if (homeViewModel.popupShowingLiveData().value == true) return
        if (filterPopWindows == null) {
            objTabFilterClick = { selection ->
                homeViewModel.trackTabSelect(selection)
                if (selection != homeViewModel.selectedFilter()) {
                    homeViewModel.updateFilter(selection)
                    val am = viewPager.adapter
                    val fragment = if (am is FragmentPagerAdapter) childFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":0")
                    else if (am is FragmentStatePagerAdapter) am.instantiateItem(viewPager, 0) as? Fragment
                    else null
                    val allCollectFragment = fragment as? AllCollectFragment
                    allCollectFragment?.onRefresh()
                }
            }

            filterPopWindows = AlbumPopWindows(this).apply {
                onSelectListener = objTabFilterClick
                setPopupGravity(Gravity.BOTTOM)
                setAlignBackground(true)
                setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        // Restores the downward arrow however the popup was closed.
                        updateCollectFilter(true, false)
                    }
                })
                setOutSideTouchable(true)
            }
        }
        filterPopWindows?.showPopupWindow(tabLayout)
    }

    private fun trackShow(position: Int) {
        // Throttles show events: after one at t = 1000 ms, a call at 1150 is dropped and one at
        // 1250 is sent.
        if (System.currentTimeMillis() - lastTrackTime < 200) return
        TrackUtil.trackShowAccountPage(position)
        lastTrackTime = System.currentTimeMillis()
    }

    /**
     * With isClick false, this only resets the arrow and closes the popup. With isClick true it
     * toggles: an open popup is dismissed (its onDismiss resets the arrow), otherwise it opens
     * with the up arrow.
     */
    private fun updateAllCollect(isClick: Boolean) {
        // 更新过滤器UI状态
        updateCollectFilter(true, isClick)
        if (!isClick || filterPopWindows?.isShowing == true) {
            filterPopWindows?.dismiss()
        } else {
            showPopWindows()
        }
    }

    private fun updateCollectFilter(isShow: Boolean = true, isClick: Boolean = false) {
        val view = tabFilterView ?: return
        // Shown states give distinct light and dark arrows. Hidden states put the same resource in
        // both slots, picked from the current mode, so that arrow is chosen again only when this
        // runs.
        val (lightResId, darkResId) = when {
            isShow && isClick -> R.drawable.ic_rect_up to R.drawable.ic_rect_up_dark
            isShow -> R.drawable.ic_rect_down to R.drawable.ic_rect_down_dark
            DarkModelUtil.isDarkMode() -> R.drawable.ic_rect_down to R.drawable.ic_rect_down
            else -> R.drawable.ic_rect_down_dark to R.drawable.ic_rect_down_dark
        }
        view.setDarkAwareDrawable(
            lightResId,
            darkResId
        )
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)

        // Rebuilds the arrow state: up when the popup is open on tab 0, down on tab 0, hidden
        // elsewhere.
        val needClickedStatus = if (tabLayout.currentTab == 0 && filterPopWindows?.isShowing == true) {
            true to true
        } else if (tabLayout.currentTab == 0) {
            true to false
        } else {
            false to false
        }
        // 更新过滤器UI状态(是否需要显示全部收藏)
        updateCollectFilter(needClickedStatus.first, needClickedStatus.second)

        if (filterPopWindows?.isShowing == true) {
            filterPopWindows?.refreshViews()
        }
        if (AOSPUtils.isInflated(loginViewStub)) {
            initLoginReminder()
        }

        tvVsTabCollect.setDarkAwareTextColor()
        tvVsTabTitle.setDarkAwareTextColor()
        tabLayout.setDarkAwareBackground()
        // Indicator and selected-text colors are swapped between modes so the selected title
        // contrasts with the indicator behind it.
        if (darkMode) {
            tabLayout.setIndicatorColor(Color.WHITE)
            tabLayout.setTextSelectColor(Color.BLACK)
            tabLayout.setTextUnselectColor(AOSPUtils.getColor(R.color.color494B4C))
            tabLayout.setTextBold(2)
        } else {
            tabLayout.setIndicatorColor(Color.BLACK)
            tabLayout.setTextUnselectColor(AOSPUtils.getColor(R.color.color494B4C))
            tabLayout.setTextSelectColor(Color.WHITE)
            tabLayout.setTextBold(2)
        }

        // 更新编辑按钮
        updateEditView()

        searchView.darkMode = darkMode

    }

    /**
     * The album page shows an add icon; pages 0 and 2 share the edit icon, in a light or dark
     * variant.
     */
    private fun updateEditView() {
        if (!DarkModelUtil.isDarkMode()) {
            ediImageView.setImageResource(
                if (mCurrentPosition == COLLECT) R.drawable.icon_hitory_edit
                else if (mCurrentPosition == COLLECT_ALBUM) R.drawable.icon_collect_album_add
                else R.drawable.icon_hitory_edit
            )
        } else {
            ediImageView.setImageResource(
                if (mCurrentPosition == COLLECT) R.drawable.icon_hitory_edit_dark
                else if (mCurrentPosition == COLLECT_ALBUM) R.drawable.icon_collect_album_add_dark
                else R.drawable.icon_hitory_edit_dark
            )
        }
    }

    /**
     * Enters edit mode only from the normal header (child 0). It locks swiping so the page cannot
     * change mid-edit, and passes an optional recipe id from a long press to the current page.
     */
    fun openTabEdit(
        longClickToRecipeId: String? = null,
    ) {
        if (vsTabCollect.displayedChild != 0) return
        vsTabCollect.displayedChild += 1
        viewPager.setScroll(false)
        collectMiddleware?.openEdit(longClickToRecipeId)

        // The album page never reaches this through the edit button, so any page other than 0 gets
        // the history title.
        tvVsTabTitle.text = if (viewPager.currentItem == 0) "全部收藏" else "最近观看"
    }

    /**
     * Acts only from the edit header (child 1), restoring the header, swiping and the page's
     * normal mode.
     */
    fun hideTabEdit() {
        if (vsTabCollect.displayedChild != 1) return
        vsTabCollect.displayedChild -= 1
        viewPager.setScroll(true)
        collectMiddleware?.hideEdit()
    }

    fun updateTitle(title: String) {
        tvVsTabTitle.text = title
    }

    /**
     * Refreshes the all-collect and album pages. A page not yet created is not found by its tag,
     * so the cast yields null and it is skipped; any exception is only printed.
     */
    fun updateCollectRefresh() {
        try {
            var am = viewPager.adapter ?: return
            var fragment = if (am is FragmentPagerAdapter) childFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":0")
            else if (am is FragmentStatePagerAdapter) am.instantiateItem(viewPager, 0) as? Fragment
            else null
            (fragment as? AllCollectFragment)?.onRefresh()

            am = viewPager.adapter ?: return
            fragment = if (am is FragmentPagerAdapter) childFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":1")
            else if (am is FragmentStatePagerAdapter) am.instantiateItem(viewPager, 1) as? Fragment
            else null
            (fragment as? CollectAlbumFragment)?.onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
