/*
 * Builds the home screen in code as a vertical stack of a search bar, a category tab strip and a
 * pager, and returns that stack from onCreateView. When the view is created, stored feed
 * categories are read on a serial IO task and turned into tabs on the main thread, then the
 * category view model is asked to fetch. A fetched list that differs from the stored copy rebuilds
 * the tabs and is written back to the database. Every tab list starts with the follow and default
 * entries, so tab 0 is follow and tab 1 is default. Tab clicks, page changes and hide/show changes
 * are posted to the activity-scoped HomeViewModel, and login and unread-count data drive a badge
 * on tab 0.
 */
package com.selrolix.dalsaren.ui.main.home

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.addPageSelected
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.net.error.ignoreError
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.ui.LCViewPager
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.clearCache
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.persistence.sqlitedb.getFeedCategoryDatabase
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.search.SearchActivity
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

/**
 * 首页fragment：顶部搜索框、分类tab与内容ViewPager
 */
class TabHomeFragment : BasicFragment() {

    /**
     * Set only by a login event in onCreate and read only in initCategory, where true selects tab
     * 0 (follow) and false selects tab 1 (default).
     */
    private var scrollToFollow = false

    /**
     * Assigned in onViewCreated and replaced on every initCategory; the tab click listener and
     * performHiddenChanged read it, so it must be set before either runs.
     */
    lateinit var pagerAdapter :HomeFlowFragmentAdapter

    /**
     * Built once per fragment instance; the order of addView calls fixes the on-screen order:
     * search, tabs, pager.
     */
    private val mInitRootView: LinearLayout by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            layoutParams = ViewUtil.matchParams
            orientation = LinearLayout.VERTICAL
            addView(searchView)
            addView(tabLayout)
            addView(mainPager)
        }
    }

    private val searchView: SearchView by lazy(LazyThreadSafetyMode.NONE) {
        SearchView(requireContext()).apply {
            id = R.id.search
            // Full width, 36dp tall, with 24dp side margins and a 10dp top margin.
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent, DimensionUtil.dpToPxInt(36)
            ).apply {
                setMargins(
                    DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(10),
                    DimensionUtil.dpToPxInt(24), 0
                )
            }
            setActive(false)
            // Tapping the inactive search bar opens SearchActivity instead of editing text here.
            clickOnce {
                startActivity(SearchActivity.createIntent(requireContext()))
            }
        }
    }

    private val tabLayout: LCTabLayout by lazy(LazyThreadSafetyMode.NONE) {
        LCTabLayout(requireContext()).apply {
            id = R.id.lc_tabs
            // 50dp tall with a 4dp top margin; the horizontal padding set here is overridden in
            // onViewCreated.
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                DimensionUtil.dpToPxInt(50)
            ).apply { setMargins(0, DimensionUtil.dpToPxInt(4), 0, 0) }
            setPadding(
                DimensionUtil.dpToPxInt(24), 0,
                DimensionUtil.dpToPxInt(24), 0
            )
            setIndicatorWidthEqualTitle(true)
            //加粗
            textBold = 2
            //tab内边距
            setTabPadding(15f)
            indicatorHeight = 34f
            setIndicatorGravity(Gravity.CENTER)
            setTextSelectColor(Color.WHITE)
            setTextUnselectColor(AOSPUtils.getColor(R.color.Grey4))
            indicatorStyle = 2
            // Picks the colour from the dark-mode state at creation time; onDarkModeChanged sets
            // it again on later changes.
            setIndicatorColor(
                if (DarkModelUtil.isDarkMode()) Color.WHITE else lightColors.primary
            );
            setOnClickTabListener { position ->
                with(pagerAdapter) {
                    // The position is checked with AOSPUtils.isInMyRange before indexing
                    // categories; the posted id reaches the selectedCategoryId observer, which
                    // tracks the category name.
                    if(AOSPUtils.isInMyRange(categories,position)){
                        activityViewModel.selectedCategoryId.postValue(categories[position].id)
                    }
                }
            }
        }
    }

    private val mainPager: LCViewPager by lazy(LazyThreadSafetyMode.NONE) {
        LCViewPager(requireContext()).apply {
            id = R.id.viewPager
            layoutParams = ViewUtil.matchParams
            disableHorizontalRecyclerViewScroll = true
        }
    }

    /**
     * Taken from the activity's ViewModelStore, so this instance outlives the fragment's view and
     * holds the shared category list, selection and login state.
     */
    val activityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(HomeViewModel::class.java)
    }

    /**
     * Scoped to this fragment's own ViewModelStore; its categories LiveData delivers the fetched
     * list.
     */
    private val categoryViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
            .get(HomeCategoryViewModel::class.java)
    }

    /**
     * 数据库里查到的分类列表
     */
    val categoriesInDB = mutableListOf<FeedCategory>()

    /**
     * No bounds check; it is called only with positions reported by the pager, which is backed by
     * the same adapter.
     */
    private fun getCurrentCategory(position: Int): FeedCategory {
        return pagerAdapter.categories[position]
    }

    /**
     * 根据分类列表初始化tab和ViewPager
     */
    fun initCategory(list: List<FeedCategory>) {
        // An empty list is ignored and the current tabs stay. Example: [A, B] becomes [FOLLOW,
        // DEFAULT, A, B], giving four tab titles, and tab 1 (DEFAULT) is selected unless
        // scrollToFollow is true.
        if (list.isNotEmpty()) {
            val validCategories = mutableListOf<FeedCategory>().apply {
                add(FeedCategory.DEFAULT_FOLLOW)
                add(FeedCategory.DEFAULT_CATEGORY)
                addAll(list)
            }
            // Mirrors the tab list into the view model so the selectedCategoryId observer can map
            // an id back to a name.
            activityViewModel.feedCategories.clear()
            activityViewModel.feedCategories.addAll(validCategories)
            // A new adapter is created each time, replacing the empty one from onViewCreated or
            // the previous one.
            pagerAdapter = HomeFlowFragmentAdapter(childFragmentManager)
            pagerAdapter.setCategories(validCategories)
            mainPager.adapter = pagerAdapter
            tabLayout.setViewPager(
                mainPager,
                validCategories.map { it.name }.toTypedArray()
            )
            try {
                tabLayout.notifyDataSetChanged()
            } catch (ex: Exception) {
                // Any exception from refreshing the tab strip is passed to ignoreError and the
                // rebuild continues.
                ex.ignoreError()
            }
            tabLayout.setCurrentTab(if (scrollToFollow) 0 else 1)
            // Styles the tab 0 badge view, when one exists, as a rectangle with corner radius 8 in
            // the LCPrimaryR colour.
            tabLayout.getMsgView(0)?.let {
                it.setIsRadiusHalfHeight(false)
                it.setBackgroundColor(AppUtils.getColor(R.color.LCPrimaryR))
                it.setCornerRadius(8)
            }
        }
    }

    //是否现实提示小原点
    private fun isUserLoginObserverLiveData() {
        // The badge observers are registered only when LCConstants.isFirDevBuild() is true;
        // otherwise login and unread changes never touch the tab 0 badge.
        if (!LCConstants.isFirDevBuild()) {
            return
        }
        activityViewModel.loginStatus.observe(viewLifecycleOwner) {
            // A null login status is skipped, so the badge only reacts to a known true or false.
            if (it != null) {
                showMsgPoint(it)
            }
        }
        activityViewModel.unreadNotificationCount.observe(viewLifecycleOwner) {
            LCLogger.logDebug("notification", "当前未读通知--" + it)
            updateHideMsg(it)
        }
    }

    private fun observeLiveData() {
        activityViewModel.selectedCategoryId.observe(viewLifecycleOwner) { id ->
            LCLogger.logDebug(TAG, "id = $id")
            // If the id matches no stored category, the home_category_text string is tracked
            // instead.
            val name = activityViewModel.feedCategories.find {
                it.id == id
            }?.name
            TrackUtil.trackCategoryDisplay(name ?: getString(R.string.home_category_text))
        }
        categoryViewModel.categories.observe(viewLifecycleOwner) { newT ->
            if (newT.isEmpty()) return@observe
            // List equality compares element by element with FeedCategory equality; when equal,
            // neither a rebuild nor a database write happens.
            val hasSynced = categoriesInDB == newT
            // categoriesInDB holds the fetched list from here on, before the database write has
            // run.
            categoriesInDB.clear()
            categoriesInDB.addAll(newT)
            LCLogger.logDebug(
                "HomeFragment",
                "最新分类数据是否和数据库一样: $hasSynced \n categoriesInDB = $categoriesInDB \n newT = $newT"
            )
            if (!hasSynced) {
                initCategory(categoriesInDB)
                // Tabs are rebuilt on the main thread first, then the new list is saved on the
                // serial IO task; any exception is only printed.
                launchSerialIO {
                    try {
                        getFeedCategoryDatabase().categoryDao().updateCategoryList(newT)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "HomeFragment"
        @JvmStatic
        fun newInstance() = TabHomeFragment()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is tied to this fragment. A login event does not switch tabs at once;
        // it makes the next initCategory start on the follow tab.
        EventBus.get().createBus(LcLoginEvent::class.java).subscribeImpl(this) {
            scrollToFollow = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same lazily built root is returned each time; inflater and container are not used.
        return mInitRootView
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Dark mode uses the colorPrimary background, a white indicator and black selected text.
        // Light mode uses a white background, a black indicator and white selected text. Both use
        // grey_800 for unselected text.
        if (darkMode) {
            tabLayout.run {
                setBackgroundColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                setIndicatorColor(Color.WHITE)
                setTextSelectColor(Color.BLACK)
                setTextUnselectColor(AOSPUtils.getColor(R.color.grey_800))
                textBold = 2
            }
        } else {
            tabLayout.run {
                setBackgroundColor(Color.WHITE)
                setIndicatorColor(Color.BLACK)
                setTextUnselectColor(AOSPUtils.getColor(R.color.grey_800))
                setTextSelectColor(Color.WHITE)
                textBold = 2
            }
        }
        // The search bar gets the same mode so its own colours follow.
        searchView.darkMode = darkMode
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        performHiddenChanged(hidden)
    }

    private fun performHiddenChanged(hidden: Boolean) {
        val current = tabLayout.currentTab
        // The hidden flag is posted only when the current tab index is within the adapter's
        // category list.
        if (current >= pagerAdapter.categories.size) return
        activityViewModel.hiddenChanged.postValue(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LCLogger.logDebug(TAG, "viewPager.id = ${mainPager.id} tabid = ${tabLayout.id}")
        // An empty adapter is attached first so the pager has one before any categories load;
        // initCategory replaces it.
        pagerAdapter = HomeFlowFragmentAdapter(childFragmentManager)
        mainPager.adapter = pagerAdapter
        //3屏预加载
        mainPager.offscreenPageLimit = 1
        mainPager.addPageSelected { position ->
            val category = getCurrentCategory(position)
            activityViewModel.selectedCategory.postValue(position to category)
            // The same selection is published twice: as a (position, category) pair in the view
            // model and as an OnSelectCategoryTabEvent on the event bus.
            EventBus.get().postEvent(OnSelectCategoryTabEvent(position, category.name, category.id))
        }
        // Replaces the padding from the tabLayout initializer, keeping 24dp horizontally and
        // adding 6dp top and bottom.
        tabLayout.setPadding(
            DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(6),
            DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(6)
        )
        tabLayout.setSnapOnTabClick(true)
        launchSerialIO {
            try {
                with(getFeedCategoryDatabase().categoryDao()) {
                    val list = loadAll()
                    // The database is read on the IO task, but categoriesInDB and the tabs are
                    // changed only on the main thread.
                    toMain {
                        categoriesInDB.clear()
                        categoriesInDB.addAll(list)
                        if (categoriesInDB.isNotEmpty()) {
                            initCategory(categoriesInDB)
                        }
                    }
                }
            } catch (ex: SQLiteDiskIOException) {
                // After a disk IO or cannot-open error, tabs are built from whatever
                // categoriesInDB already holds; initCategory does nothing if that is empty.
                toMain { initCategory(categoriesInDB) }
            } catch (ex: SQLiteFullException) {
                // When the database is full, the context cache is cleared before falling back the
                // same way.
                requireContext().clearCache()
                toMain { initCategory(categoriesInDB) }
            } catch (ex: SQLiteCantOpenDatabaseException) {
                toMain { initCategory(categoriesInDB) }
            }
            // The remote fetch starts only after the stored list has been read or one of the
            // caught database errors has been handled.
            categoryViewModel.fire()
        }
        // The fetched categories are handled by the observer registered here, which compares them
        // with the stored copy.
        observeLiveData()
        isUserLoginObserverLiveData()
    }

    //顶部关注小圆点处理器
    private fun showMsgPoint(isShow: Boolean) {
        // A positive count from this badge node always wins: the number is shown whatever isShow
        // is.
        val count = BadgeNumberTreeManager.getInstance().queryBadgeCountSingle(262151)
        if (count > 0) {
            updateHideMsg(count)
        } else {
            // With no count, a logged-in user sees a plain dot (count 0), and otherwise a visible
            // tab 0 badge is hidden.
            if (isShow) {
                tabLayout.showMsg(0, 0)
                LCLogger.logDebug("notification", "adapter-header ----- 刷新关注小圆点")
            } else {
                LCLogger.logDebug("notification", "adapter-header ----- 屏蔽关注小圆点")
                val view = tabLayout.getMsgView(0)
                if (view != null && view.isVisible) {
                    view.isVisible = false
                }
            }

        }
    }

    private fun updateHideMsg(count: Int) {
        // A count of 0 shows a plain dot if loginStatus is true and hides the badge otherwise. A
        // count of 3 calls showMsg(0, 3) and shows the number.
        if (count == 0) {
            if (activityViewModel.loginStatus.value == true) {
                tabLayout.showMsg(0, 0)
            } else {
                tabLayout.hideMsg(0)
            }
        } else {
            tabLayout.showMsg(0, count)
        }
    }
}
