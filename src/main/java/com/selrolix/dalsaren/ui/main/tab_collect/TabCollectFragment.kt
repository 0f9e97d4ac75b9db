/*
 * Hosts the collection screen, which has three pages: all collected items, albums and recently
 * watched. A logged-out user gets an inflated login reminder and none of the other UI is set up.
 * Otherwise a ViewPager and tab strip are wired to the activity-scoped HomeViewModel, which
 * carries the badge count, the collect filter and the tab position. Tab 0's title doubles as a
 * filter button: tapping it again opens an AlbumPopWindows anchored under the tabs. The filter
 * icon tracks that popup's open state, the current page and the theme. Page exposure is reported
 * through TrackUtil, throttled so that near-simultaneous triggers report once.
 */
package com.selrolix.dalsaren.ui.main.tab_collect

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.mainDispatcher
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.draberia.dalsaren.common.ui.BaseSimpleFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setRoundBackground
import com.draberia.dalsaren.ktx.ui.addPageSelectedListener
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.isInflated
import com.selrolix.dalsaren.common.setSafeClickListener
import com.selrolix.dalsaren.common.setWidth
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ktx.setTextColorWithTheme
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.UpdateHomeBadgesEvent
import com.selrolix.dalsaren.ui.main.tab_collect.album.AlbumPopWindows
import com.selrolix.dalsaren.ui.main.tab_collect.album.CollectAlbumFragment
import com.selrolix.dalsaren.ui.main.tab_collect.collect.CollectFragment
import com.selrolix.dalsaren.ui.main.tab_collect.history.HistoryFragment
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.collect.SearchCollectActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.delay
import razerdp.basepopup.BasePopupWindow

class TabCollectFragment : BaseSimpleFragment() {
    private val tabLayout: LCTabLayout by bindView(R.id.tab_layout)
    private val viewPager: ViewPager by bindView(R.id.view_pager)
    /**
     * Inflated once and reused by later onCreateView calls, so views, listeners and the login stub
     * state survive view recreation.
     */
    private var fragmentRootView: View? = null
    /**
     * Title view of tab 0; stays null until tabs are set up, so filter-icon updates are no-ops in
     * the logged-out branch.
     */
    private var tabFilterView: TextView? = null
    /**
     * Scoped to the activity's ViewModelStore, so this fragment shares one HomeViewModel instance
     * with everything else on the same activity.
     */
    private val homeViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }
    /**
     * Index of the selected page, matched against COLLECT, COLLECT_ALBUM and HISTORY.
     */
    private var mCurrentPosition = 0
    private val searchView: SearchView by bindView(R.id.search_view)
    private val loginViewStub: ViewStub by bindView(R.id.login_view_stub)
    /**
     * Wall-clock millis of the last reported exposure, read by trackShow's 200 ms throttle.
     */
    private var lastTrackTime: Long = 0
    private val ediImageView: ImageView by bindView(R.id.ic_edit)

    private var filterPopWindows: AlbumPopWindows? = null
    /**
     * Kept in a field so onDestroyView can drop the popup's select listener along with it.
     */
    private var objTabFilterClick: ((index: Int) -> Unit)? = null

    companion object {
        const val TAG = "HomeCollectFragment"
        /**
         * Page indices; they must match getItem, the tab title order and the tag positions used by
         * findFragment.
         */
        const val COLLECT = 0
        const val COLLECT_ALBUM = 1
        const val HISTORY = 2
    }


    /**
     * The filter icon is switched to its clicked variant only on a tap. With isClick false the
     * popup is only closed; with true a tap toggles it. The dismiss listener restores the normal
     * icon.
     */
    private fun updateAllCollect(isClick: Boolean) {
        updateCollectFilter(isShow = true, isClick = isClick)
        if (!isClick) {
            filterPopWindows?.dismiss()
            return
        }

        // Reached only on a tap, after the icon has already been switched to its clicked variant.
        if (filterPopWindows?.isShowing == true) {
            filterPopWindows?.dismiss()
        } else {
            showPopWindows()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Unlike the default, the cached root is returned whenever it exists, ignoring the new
        // inflater and container.
        if (fragmentRootView == null) {
            fragmentRootView = inflater.inflate(R.layout.fragment_home_collect, container, false)
        }
        return fragmentRootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged-out users see only the login reminder; the else branch builds the full tab UI
        // instead.
        if (!LCConstants.isLoggedIn() && !isInflated(loginViewStub)) {
            // The listener is set before inflate() so initLoginReminder runs once the reminder
            // views exist.
            loginViewStub.setOnInflateListener { _, inflatedView ->
                initLoginReminder()
            }
            loginViewStub.inflate()
        } else {
            ediImageView.setSafeClickListener {
                delayLaunch {
                    homeViewModel.tabPosition.postValue(mCurrentPosition)
                }
            }
            // A positive count is cleared at once if the user is already looking at tab 0;
            // otherwise it is shown. Null or zero hides it.
            homeViewModel.collectBadge.observe(viewLifecycleOwner) { count ->
                if (count != null && count > 0) {
                    if (tabLayout.currentTab == 0 && !isHidden) {
                        clearCollectBadgers()
                    } else {
                        updateCollectBadge(true)
                    }
                } else {
                    updateCollectBadge(false)
                }
            }
            searchView.isActive = false
            searchView.setHint("搜索我的收藏")
            searchView.setSafeClickListener {
                delayLaunch {
                    startActivity(
                        Intent(
                            requireContext(),
                            SearchCollectActivity::class.java
                        )
                    )
                }
            }

            // With this behavior only the visible page's fragment reaches RESUMED; the other pages
            // stay at most STARTED.
            viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    when (position) {
                        COLLECT -> return CollectFragment()
                        COLLECT_ALBUM -> return CollectAlbumFragment()
                        HISTORY -> return HistoryFragment()
                        else -> return HistoryFragment()
                    }
                }

                override fun getCount(): Int {
                    return 3
                }
            }
            //默认缓存3个fragment
            viewPager.offscreenPageLimit = 3
            // Titles are in the same order as the page constants.
            tabLayout.setViewPager(viewPager, arrayOf("全部收藏", "收藏夹", "最近观看"))
            tabLayout.setPadding(
                DimensionUtil.dpToPx(24),
                DimensionUtil.dpToPx(6),
                DimensionUtil.dpToPx(24),
                DimensionUtil.dpToPx(6)
            )
            tabLayout.setTabPadding(15F)
            tabLayout.indicatorHeight = 34f

            // The message view on tab 0 gets the accent colour and a fixed 8 corner radius instead
            // of a half-height radius.
            val messageView = tabLayout.getMsgView(0)
            messageView?.run {
                setIsRadiusHalfHeight(false)
                setBackgroundColor(AppUtils.getColor(R.color.colorAccent))
                setCornerRadius(8)
            }

            // On each page change: the filter icon shows only on page 0, exposure is tracked, the
            // position is stored and the badge is cleared on page 0. The edit icon is then
            // refreshed for the new page.
            viewPager.addPageSelectedListener {
                if (it == 0) {
                    updateCollectFilter(true, false)
                } else {
                    updateCollectFilter(false, false)
                }
                trackShow(it)
                mCurrentPosition = it
                if (mCurrentPosition == 0) {
                    clearCollectBadgers()
                }
                updateEditView()
            }
            homeViewModel.refreshCollect()
            //设置筛选
            tabFilterView = tabLayout.getTitleView(0)?.apply {
                compoundDrawablePadding = DimensionUtil.dpToPx(2)
            }
            // Sets the idle filter icon; the popup does not exist yet, so nothing is dismissed.
            updateAllCollect(false)
            tabLayout.setOnClickTabListener(object : LCTabLayout.OnClickTabListener {
                override fun onClick(position: Int) {
                    // A second tap on tab 0 while it is already selected toggles the filter popup;
                    // a tap on any other tab closes it.
                    if (position == 0 && tabLayout.currentTab == position) {
                        updateAllCollect(true)
                    } else {
                        filterPopWindows?.dismiss()
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        // Both listeners are dropped and the popup discarded, so it holds no callbacks from the
        // destroyed view. The next showPopWindows builds a fresh one.
        objTabFilterClick = null
        filterPopWindows?.setOnSelectListener(null)
        filterPopWindows?.onDismissListener = null
        filterPopWindows?.dismiss()
        filterPopWindows = null
        super.onDestroyView()
    }

    /**
     * Refreshes the collect and album pages only if their fragments already exist; any exception
     * is printed rather than thrown.
     */
    fun updateCollectRefresh() {
        try {
            findFragment<CollectFragment>(viewPager, childFragmentManager, COLLECT)?.onRefresh()
            findFragment<CollectAlbumFragment>(
                viewPager,
                childFragmentManager,
                COLLECT_ALBUM
            )?.onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取 ViewPager 中 position 位置已创建的 Fragment，类型不符时返回 null
     */
    private inline fun <reified T : Fragment> findFragment(
        viewPager: ViewPager,
        fragmentManager: FragmentManager,
        position: Int
    ): T? {
        // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<item id>", and the
        // item id defaults to the position. With pager id 123 and COLLECT, the lookup is
        // "android:switcher:123:0". The FragmentStatePagerAdapter branch uses instantiateItem,
        // which returns the existing fragment for that position or creates one.
        return when (viewPager.adapter) {
            is FragmentPagerAdapter ->
                fragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":" + position) as? T
            is FragmentStatePagerAdapter -> viewPager.adapter?.instantiateItem(viewPager, position) as? T
            else -> null
        }
    }

    private fun updateCollectBadge(show: Boolean) {
    }

    /**
     * The visible badge is hidden at once. The stored badge is then reset off the main thread and
     * UpdateHomeBadgesEvent is posted, so other listeners can recompute their badges.
     */
    private fun clearCollectBadgers() {
        updateCollectBadge(false)
        launch(threadPoolDispatcher()) {
            val badgeNumber =
                BadgeNumber(327681, 0)
            BadgeNumberTreeManager.getInstance().updateBadge(badgeNumber)
            EventBus.getDefault().post(UpdateHomeBadgesEvent())
        }
    }

    /**
     * Picks one of four icons by theme and page; the album page gets its own edit icon.
     */
    private fun updateEditView() {
        if (!DarkModelUtil.isDarkMode()) {
            ediImageView.setImageResource(
                if (mCurrentPosition == COLLECT_ALBUM) {
                    R.drawable.icon_album_edit
                } else {
                    R.drawable.icon_edit
                }
            )
        } else {
            ediImageView.setImageResource(
                if (mCurrentPosition == COLLECT_ALBUM) {
                    R.drawable.icon_album_edit_white
                } else {
                    R.drawable.icon_edit_white
                }
            )
        }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // If the popup is open on tab 0, the clicked icon variant is reapplied so the theme switch
        // does not reset it.
        if (tabLayout.currentTab == 0 && filterPopWindows?.isShowing == true) {
            updateCollectFilter(true, true)
        } else if (tabLayout.currentTab == 0) {
            updateCollectFilter(true, false)
        } else {
            updateCollectFilter(false, false)
        }

        filterPopWindows?.takeIf { it.isShowing }?.refreshTheme()

        // The login reminder colours are set by hand, so they are reapplied when the theme
        // changes.
        if (isInflated(loginViewStub)) {
            initLoginReminder()
        }
        // Each theme pairs the selected text colour with the opposite indicator colour. In dark
        // mode that is black text on a white indicator; in light mode, white text on a black
        // indicator.
        if (darkMode) {
            tabLayout.setBackgroundColor(getColor(R.color.colorPrimary))
            tabLayout.setIndicatorColor(Color.WHITE)
            tabLayout.setTextSelectColor(Color.BLACK)
            tabLayout.setTextUnselectColor(getColor(R.color.grey_8A8A8A))
            tabLayout.setTextBold(2)
        } else {
            tabLayout.setBackgroundColor(Color.WHITE)
            tabLayout.setIndicatorColor(Color.BLACK)
            tabLayout.setTextUnselectColor(getColor(R.color.grey_8A8A8A))
            tabLayout.setTextSelectColor(Color.WHITE)
            tabLayout.setTextBold(2)
        }
        updateEditView()
        searchView.setDarkMode(darkMode)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible, data is refreshed and exposure tracked. The hidden state is
        // published in both directions.
        if (!hidden) {
            homeViewModel.refreshCollect()
            trackShow(mCurrentPosition)
        }
        homeViewModel.hiddenState.value = hidden
    }

    override fun onResume() {
        super.onResume()
        // onResume and onHiddenChanged can fire close together; the 200 ms throttle in trackShow
        // then keeps a single report.
        homeViewModel.refreshCollect()
        trackShow(mCurrentPosition)
    }

    /**
     * Chooses a pair of drawable resources (dark, light) for tab 0's title. When hidden, both
     * entries are the same resource, picked from the current theme.
     */
    private fun updateCollectFilter(isShow: Boolean = true, isClick: Boolean = false) {
        tabFilterView?.run {
            val drawableRes = if (isShow) {
                if (isClick) {
                    R.drawable.icon_filter_select_up_dark to R.drawable.icon_filter_select_up_light
                } else {
                    R.drawable.icon_filter_dark to R.drawable.icon_filter_light
                }
            } else {
                if (DarkModelUtil.isDarkMode()) {
                    R.drawable.icon_filter_dark to R.drawable.icon_filter_dark
                } else {
                    R.drawable.icon_filter_light to R.drawable.icon_filter_light
                }
            }
            setTextColorWithTheme(drawableRes.first, drawableRes.second)
        }
    }

    private fun trackShow(position: Int) {
        // Example: a report at t=1000 ms followed by one at t=1150 ms drops the second; one at
        // t=1200 ms goes through.
        if ((System.currentTimeMillis() - lastTrackTime) < 200) {
            //200ms 内重复的曝光不再上报
            return
        }
        TrackUtil.trackTabShow(position)
        lastTrackTime = System.currentTimeMillis()
    }

    private fun showPopWindows() {
        // Built lazily on the first open and reused until onDestroyView discards it.
        if (filterPopWindows == null) {
            // The selected index is passed to the view model. When the index differs from
            // collectFilter, the selected tab is also set and the collect page is refreshed.
            objTabFilterClick = { index ->
                homeViewModel.setCollectFilter(index)
                if (index != homeViewModel.collectFilter) {
                    homeViewModel.setCollectSelectedTab(index)
                    findFragment<CollectFragment>(viewPager, childFragmentManager, COLLECT)?.onRefresh()
                }
            }

            filterPopWindows = AlbumPopWindows(this).apply {
                setOnSelectListener(objTabFilterClick)
                popupGravity = Gravity.BOTTOM
                setAlignBackground(true)
                // Every dismiss path, including an outside touch, returns the icon to its
                // unclicked state.
                onDismissListener = object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        updateCollectFilter(true, false)
                    }
                }
                isOutSideTouchable = true
            }
        }
        // Anchored to the tab strip with bottom gravity, so the popup opens below the tabs.
        filterPopWindows?.showPopupWindow(tabLayout)
    }

    fun hideFilterPop() {
        // Only acts while the popup is showing; it passes false to dismiss, unlike the other call
        // sites.
        if (filterPopWindows?.isShowing == true) {
            filterPopWindows?.dismiss(false)
        }
    }

    /**
     * 筛选弹窗正在显示时先关闭并等待 200ms，再执行 block
     * */
    private fun delayLaunch(block: () -> Unit) {
        // Runs on the main dispatcher. If the popup is open, it is closed and block waits 200 ms;
        // otherwise block runs right away.
        launch(mainDispatcher()) {
            if (filterPopWindows?.isShowing == true) {
                filterPopWindows?.dismiss()
                delay(200)
            }
            block()
        }
    }

    private fun initLoginReminder() {
        fragmentRootView?.run {
            context?.let { context ->
                val tvLogin = findViewById<TextView>(R.id.tv_login) ?: return
                val tvRegister = findViewById<TextView>(R.id.tv_register) ?: return
                val tvTip = findViewById<TextView>(R.id.ss_collect_reminder) ?: return

                // Both buttons are 55 dp wide with a corner radius of half that width, which makes
                // them pill-shaped.
                val px = DimensionUtil.dpToPx(55)
                setWidth(tvRegister, px)
                setWidth(tvLogin, px)
                // INVISIBLE keeps the register button's space in the layout when registration is
                // disabled.
                tvRegister.visibility = if (!AppUtils.isRegisterEnabled()) View.INVISIBLE else View.VISIBLE

                tvRegister.setSafeClickListener {
                    val intent =
                        LoginActivity.newIntent(context, 1, "page_collect")
                    startActivity(intent)
                }

                tvLogin.setSafeClickListener {
                    val intent =
                        LoginActivity.newIntent(context, 2, "page_collect")
                    startActivity(intent)
                }

                // Only the login button's background and the text colours depend on the theme; the
                // register background is the same in both branches.
                if (DarkModelUtil.isDarkMode()) {
                    tvLogin.setRoundBackground(
                        LCConstants.getLoginReminderBgColor(),
                        px / 2f
                    )
                    tvRegister.setRoundBackground(
                        AppUtils.getColor(R.color.black_18),
                        px / 2f
                    )
                    tvTip.setTextColor(Color.WHITE)
                    tvLogin.setTextColor(Color.WHITE)
                } else {
                    tvLogin.setRoundBackground(
                        AppUtils.getColor(R.color.login_reminder_bg),
                        px / 2f
                    )
                    tvRegister.setRoundBackground(
                        AppUtils.getColor(R.color.black_18),
                        px / 2f
                    )
                    tvTip.setTextColor(getColor(R.color.colorPrimary))
                    tvLogin.setTextColor(getColor(R.color.colorPrimary))
                }
            }
        }
    }
}
