/*
 * Shows the user's collection as a three-page ViewPager2 linked to a tab layout. When the tab
 * set-up condition fails, it inflates a login reminder stub instead. The root view is cached, so
 * later onCreateView calls return the same view. Badge counts come from the activity-scoped
 * HomeViewModel: a positive count puts a dot on tab 0, or clears the badge at once if that tab is
 * already showing. The selected page index drives page-view tracking, the edit icon and the edit
 * action. Dark-mode changes restyle the tabs, icon, search view and any inflated reminder.
 */
package com.selrolix.dalsaren.ui.main.collect

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.isDev
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.AOSPUtils.setOnDebouncedClick
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.draberia.dalsaren.common.core.bindFragment
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.selrolix.dalsaren.common.ui.BaseSimpleFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.main.album.CollectAlbumFragment
import com.selrolix.dalsaren.ui.main.history.HistoryFragment
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.UpdateHomeBadgesEvent
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.collect.SearchCollectActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil

class HomeCollectFragment : BaseSimpleFragment() {
    // Shared with the hosting activity
    private val viewModel: HomeViewModel by LifecycleAwareLazy(this) {
        // The ViewModel is built lazily from the activity's store with the default factory, so a
        // fragment that asks the activity store for HomeViewModel gets this same instance.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }
    /**
     * Lets onResume skip page-view tracking the first time, since onPageSelected already tracks
     * the first page.
     */
    private var isFirstResume = true
    /**
     * Kept across view re-creation and read by initLoginReminder to find the reminder's child
     * views.
     */
    private var rootView: View? = null
    private val tabLayout by bindFragment<LCTabLayout>(R.id.home_tab_layout)
    private val viewPager by bindFragment<ViewPager2>(R.id.view_pager)
    private val searchView by bindFragment<SearchView>(R.id.home_search_view)
    private val loginViewStub: ViewStub by bindFragment(R.id.login_reminder_view)
    private val ediImageView: ImageView by bindFragment(R.id.edi_image)
    /**
     * Selected page, 0 to 2, changed only in onPageSelected. It starts at 0 to match the pager's
     * initial page.
     */
    private var currentPosition = 0

    /**
     * Only tab 0 ever gets a dot. Hiding goes through hideMsg on the same tab.
     */
    private fun showTabDot(show: Boolean) {
        if (show) {
            tabLayout.showDot(0)
        } else {
            tabLayout.hideMsg(0)
        }
    }

    private fun updateEdiImage() {
        // Position 1 is the album tab
        if (!DarkModelUtil.isDarkModeEnabled()) {
            // The icon depends on both the selected page and the dark-mode flag, so both
            // onPageSelected and onDarkModeChanged call this.
            ediImageView.setImageResource(if (currentPosition == 1) 2131231161 else 2131231194)
        } else {
            ediImageView.setImageResource(if (currentPosition == 1) 2131231162 else 2131231195)
        }
    }

    /**
     * May run more than once, from the stub's inflate listener and from each dark-mode change. It
     * rebinds the listeners and colours every time. It returns quietly if the root view, its
     * context or any of the three child views is missing.
     */
    private fun initLoginReminder() {
        val rootView =
            rootView?.takeUnless { it.context == null } ?: return
        val context = rootView.context
        val loginButton = rootView.findViewById<TextView>(R.id.login_reminder_btn)
            ?: return
        val registerButton = rootView.findViewById<TextView>(R.id.register_reminder_btn)
            ?: return
        val loginMsg = rootView.findViewById<TextView>(R.id.login_reminder_msg)
            ?: return

        // Both buttons get the same height, and the corner radius below is half of it, which gives
        // pill-shaped ends. For example, if 55dp comes to 110px, the radius is 55f.
        val buttonHeightPx = DimensionUtil.dp(55)
        AOSPUtils.setViewHeight(registerButton, buttonHeightPx)
        AOSPUtils.setViewHeight(loginButton, buttonHeightPx)
        // When logged in, the register button is INVISIBLE rather than GONE, so it still takes up
        // its layout space.
        registerButton.visibility = if (!AppUtils.isLoggedIn()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        registerButton.setOnDebouncedClick {
            // LoginActivity.newIntent gets 1 from the register button and 2 from the login button.
            startActivity(LoginActivity.newIntent(context, 1))
        }
        loginButton.setOnDebouncedClick {
            startActivity(LoginActivity.newIntent(context, 2))
        }

        if (DarkModelUtil.isDarkModeEnabled()) {
            val color = LCConstants.getDarkBackgroundColor()
            loginButton.setRoundedBackground(color, buttonHeightPx / 2f)
            registerButton.setRoundedBackground(AppUtils.getColor(2131099798), buttonHeightPx / 2f)
            loginMsg.setTextColor(Color.WHITE)
            loginButton.setTextColor(Color.WHITE)
        } else {
            val color = AppUtils.getColor(2131099675)
            loginButton.setRoundedBackground(color, buttonHeightPx / 2f)
            registerButton.setRoundedBackground(AppUtils.getColor(2131099798), buttonHeightPx / 2f)
            loginMsg.setTextColor(
                AOSPUtils.getColorRes(com.selrolix.lcactionbar.R.color.colorPrimary)
            )
            loginButton.setTextColor(
                AOSPUtils.getColorRes(com.selrolix.lcactionbar.R.color.colorPrimary)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call. Later calls return the cached view.
        return rootView ?: run {
            val view = inflater.inflate(2131493020, container, false)
            rootView = view
            view
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        // The reminder views exist only after the stub has been inflated, so restyling them is
        // skipped otherwise.
        if (AOSPUtils.isViewStubInflated(loginViewStub)) {
            initLoginReminder()
        }
        if (isDarkMode) {
            tabLayout.apply {
                setBackgroundColor(AOSPUtils.getColorRes(com.selrolix.lcactionbar.R.color.colorPrimary))
                indicatorColor = Color.WHITE
                textSelectColor = Color.BLACK
                textUnselectColor = AOSPUtils.getColorRes(2131099702)
                setTextBold(2)
            }
        } else {
            tabLayout.apply {
                setBackgroundColor(Color.WHITE)
                indicatorColor = Color.BLACK
                textUnselectColor = AOSPUtils.getColorRes(2131099702)
                textSelectColor = Color.WHITE
                setTextBold(2)
            }
        }
        updateEdiImage()
        searchView.setDarkMode(isDarkMode)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Data is refreshed each time the fragment becomes visible again. The hidden flag is
            // also written to tabState so the ViewModel knows the current visibility.
            viewModel.refreshData()
        }
        viewModel.tabState.isHidden = hidden
        if (!hidden) {
            TrackUtil.trackPageView(currentPosition)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, including the first. Only tracking is skipped on the first
        // resume.
        viewModel.refreshData()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            TrackUtil.trackPageView(currentPosition)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection tabs are set up if isDev() is true, the user is logged in, or the
        // reminder stub is already inflated. Only when none of these holds is the stub inflated.
        if (isDev() || AppUtils.isLoggedIn() || AOSPUtils.isViewStubInflated(loginViewStub)) {
            ediImageView.setOnDebouncedClick {
                // The edit action receives the current page index, so the handler knows which page
                // is being edited.
                viewModel.editAction.select(currentPosition)
            }
            // A null, zero or negative count hides the dot. A positive count, for example 3,
            // clears the badge when tab 0 is selected and the fragment isn't hidden. Otherwise it
            // shows the dot, as it would with page 2 selected.
            viewModel.badgeNumbers.observe(viewLifecycleOwner) { num ->
                if (num != null && num > 0) {
                    if (tabLayout.currentTab == 0 && !isHidden) {
                        clearCollectBadgers()
                    } else {
                        showTabDot(true)
                    }
                } else {
                    showTabDot(false)
                }
            }
            searchView.apply {
                setActive(false)
                setHint(
                    "搜索我的收藏"
                )
                // Clicking the search view starts SearchCollectActivity.
                setOnDebouncedClick {
                    this@HomeCollectFragment.startActivity(
                        Intent(
                            requireContext(),
                            SearchCollectActivity::class.java
                        )
                    )
                }
            }
            // The adapter is bound to this fragment, so the pages are child fragments. Position 2,
            // and any other index outside 0 and 1, maps to HistoryFragment. The count of 3 must
            // match the three titles passed to setViewPager2.
            viewPager.adapter = object : FragmentStateAdapter(this@HomeCollectFragment) {
                override fun getItemCount(): Int {
                    return 3
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> CollectFragment()
                        1 -> CollectAlbumFragment()
                        else -> HistoryFragment()
                    }
                }
            }
            tabLayout.setViewPager2(viewPager, arrayOf("全部收藏", "收藏夹", "最近观看"))
            tabLayout.setPadding(
                DimensionUtil.dp(24),
                DimensionUtil.dp(6),
                DimensionUtil.dp(24),
                DimensionUtil.dp(6)
            )
            tabLayout.setTabPadding(15f)
            tabLayout.setIndicatorHeight(34f)
            // Styles tab 0's message view, which is the one that showTabDot shows and hides.
            tabLayout.getMsgView(0).apply {
                setIsRadiusHalfHeight(false)
                setBackgroundColor(AppUtils.getColor(com.bytedance.applog.R.color.colorAccent))
                setCornerRadius(8)
            }
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Steps run in this order: tracking, storing the position, the page-specific
                // action, then the icon update. updateEdiImage must run last because it reads
                // currentPosition.
                override fun onPageSelected(position: Int) {
                    TrackUtil.trackPageView(position)
                    currentPosition = position
                    when (currentPosition) {
                        0 -> {
                            // Opening the collection page counts as seeing its new items, so the
                            // badge is cleared.
                            clearCollectBadgers()
                        }
                        1 -> {
                            TrackUtil.trackEvent("show_account_collect_album_page")
                        }
                    }
                    updateEdiImage()
                }
            })
            // Loads data once the observers and pager are in place.
            viewModel.refreshData()
        } else {
            // Show the login reminder instead of the collection tabs
            loginViewStub.setOnInflateListener { _, _ ->
                initLoginReminder()
            }
            // The listener is registered before inflate() so that initLoginReminder runs during
            // inflation.
            loginViewStub.inflate()
        }
    }

    /**
     * Hides the dot right away. It then uses the serial dispatcher to set the root badge tree
     * entry for this key to 0, and posts UpdateHomeBadgesEvent so that other badge displays
     * refresh. The serial dispatcher keeps repeated clears in order.
     */
    fun clearCollectBadgers() {
        showTabDot(false)
        launch(getSerialDispatcher()) {
            BadgeNumberTreeManager.getRoot().update(BadgeNumber(327681, 0))
            EventBus.getInstance().postEvent(UpdateHomeBadgesEvent())
        }
    }
}
