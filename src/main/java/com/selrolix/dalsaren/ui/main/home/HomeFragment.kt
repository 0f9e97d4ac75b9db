/*
 * Builds the home screen in code as a vertical stack of a search bar, a category tab strip and a
 * view pager, then fills the pager with one page per feed category. On view creation it reads
 * cached categories from the local database on a thread-pool dispatcher, shows them on the
 * immediate dispatcher, and only then calls categoryViewModel.fire(). When the categories LiveData
 * emits a non-empty list that differs from the cached one, the tabs are rebuilt and the new list
 * is written back to the database. Tab clicks, page changes and hidden state are pushed into
 * HomeViewModel, which lives in the activity's ViewModelStore and so is shared across the
 * activity.
 */
package com.selrolix.dalsaren.ui.main.home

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.draberia.dalsaren.common.core.getThreadPoolDispatcher
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.isValidIndex
import com.selrolix.dalsaren.common.setDebouncedClick
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.ui.LCViewPager
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.persistence.sqlitedb.lcDatabase
import com.selrolix.dalsaren.ui.infrastructure.LCTabLayout
import com.selrolix.dalsaren.ui.search.SearchActivity
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.withContext

class HomeFragment : BaseSimpleMvrxFragment() {

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * LazyThreadSafetyMode.NONE means no locking, so first access must happen on one thread.
     * Reading this forces creation of all three children, and the order of addView sets their
     * order from top to bottom.
     */
    private val rootLayout by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            layoutParams = ViewUtil.matchParentLayoutParams()
            orientation = LinearLayout.VERTICAL
            addView(searchView)
            addView(tabLayout)
            addView(viewPager)
        }
    }

    /**
     * A 36dp bar with 24dp side margins and a 10dp top margin. It stays inactive, and a debounced
     * click opens SearchActivity.
     */
    private val searchView by lazy(LazyThreadSafetyMode.NONE) {
        SearchView(requireContext()).apply {
            id = R.id.search_view
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParentSize(), DimensionUtil.dp(36)).apply {
                setMargins(DimensionUtil.dp(24), DimensionUtil.dp(10), DimensionUtil.dp(24), 0)
            }
            setActive(false)
            setDebouncedClick {
                startActivity(SearchActivity.newIntent(requireContext()))
            }
        }
    }

    /**
     * Clicking a tab writes that category's id into selectedCategoryId. The isValidIndex check
     * drops clicks whose index is outside the current adapter list, for example before any
     * categories have loaded.
     */
    private val tabLayout by lazy(LazyThreadSafetyMode.NONE) {
        LCTabLayout(requireContext()).apply {
            id = R.id.tab_layout
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParentSize(), DimensionUtil.dp(50)).apply {
                setMargins(0, DimensionUtil.dp(4), 0, 0)
            }
            setPadding(DimensionUtil.dp(24), 0, DimensionUtil.dp(24), 0)
            setIndicatorWidthEqualTitle(true)
            setTextBold(2)
            setTabPadding(15f)
            setIndicatorHeight(34f)
            setIndicatorGravity(Gravity.CENTER)
            setTextSelectColor(Color.WHITE)
            setTextUnselectColor(LCConstants.textUnselectColor)
            setIndicatorStyle(2)
            // Sets the indicator colour for the mode at creation time; onDarkModeChanged later
            // sets all tab colours again.
            setIndicatorColor(if (!DarkModelUtil.isDarkModeEnabled()) {
                LCConstants.indicatorColor
            } else {
                Color.WHITE
            })
            setOnClickTabListener {
                if (pagerAdapter.categories.isValidIndex(it)) {
                    homeViewModel.selectedCategoryId().value = pagerAdapter.categories[it].id
                }
            }
        }
    }

    private val viewPager by lazy(LazyThreadSafetyMode.NONE) {
        LCViewPager(requireContext()).apply {
            id = R.id.view_pager
            layoutParams = ViewUtil.matchParentLayoutParams()
            disableHorizontalRecyclerViewScroll = true
        }
    }

    /**
     * Set to an empty adapter in onViewCreated and replaced by each setCategories call.
     * getCategory, setHidden and the tab click listener read it, so they must not run before
     * onViewCreated.
     */
    private lateinit var pagerAdapter: HomeFlowFragmentAdapter

    // Shared with the activity: the factory is the fragment's, the store is the activity's
    private val homeViewModel: HomeViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory).get(HomeViewModel::class.java)
    }

    /**
     * Scoped to this fragment's own store, unlike homeViewModel, so each HomeFragment instance
     * gets its own category loader.
     */
    private val categoryViewModel: HomeCategoryViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(viewModelStore, factory).get(HomeCategoryViewModel::class.java)
    }

    /**
     * Only onPageSelected acts. It publishes the (position, category) pair and posts
     * OnSelectCategoryTabEvent.
     */
    private val pageChangeCallback = object : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            val category = getCategory(position)
            homeViewModel.tabSelection().value = position to category
            EventBus.getDefault().postEvent(OnSelectCategoryTabEvent(position, category.name, category.id))
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }
    }

    /**
     * Indexes without a bounds check, so a position outside the adapter list throws.
     */
    private fun getCategory(position: Int): FeedCategory {
        return pagerAdapter.categories[position]
    }

    /**
     * Drops the change when currentTab is not a valid index. With the initial empty adapter,
     * currentTab 0 >= size 0, so nothing is written until categories are shown.
     */
    fun setHidden(hidden: Boolean) {
        //判断是否在其他的阶段接收到了改变tab可见性的信息
        if (tabLayout.currentTab >= pagerAdapter.categories.size) {
            return
        }

        homeViewModel.tabVisibility().value = hidden
    }

    /**
     * Holds the last list read from the database or the LiveData, without DEFAULT_CATEGORY. The
     * observer compares new emissions against it.
     */
    private val categories = mutableListOf<FeedCategory>()

    @Suppress("NAME_SHADOWING")
    private fun setCategories(categories: List<FeedCategory>) {
        if (categories.isNotEmpty()) {
            val categories = mutableListOf<FeedCategory>()
                .apply {
                    add(FeedCategory.DEFAULT_CATEGORY)
                    addAll(categories)
                }

            // Clears and refills the same list object rather than replacing it, so code holding
            // categoryList() sees the new contents.
            homeViewModel.categoryList().clear()
            homeViewModel.categoryList().addAll(categories)

            // Builds a new adapter each time instead of updating the old one, then reattaches the
            // tabs with titles in the same order as the pages.
            pagerAdapter = HomeFlowFragmentAdapter(childFragmentManager).apply {
                this.categories = categories
            }
            viewPager.adapter = pagerAdapter
            tabLayout.setViewPager(viewPager, categories.map { it.name }.toTypedArray())
            tabLayout.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the same lazily built layout every time; nothing is inflated.
        return rootLayout
    }

    /**
     * Both branches use the same unselected-text colour resource. Dark mode uses a colorPrimary
     * background, a white indicator and black selected text; light mode uses a white background, a
     * black indicator and white selected text.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        if (isDarkMode) {
            tabLayout.setBackgroundColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            tabLayout.setIndicatorColor(Color.WHITE)
            tabLayout.setTextSelectColor(Color.BLACK)
            tabLayout.setTextUnselectColor(
                getColor(
                    2131099702
                )
            )
            tabLayout.setTextBold(2)
        } else {
            tabLayout.setBackgroundColor(Color.WHITE)
            tabLayout.setIndicatorColor(Color.BLACK)
            tabLayout.setTextUnselectColor(
                getColor(
                    2131099702
                )
            )
            tabLayout.setTextSelectColor(Color.WHITE)
            tabLayout.setTextBold(2)
        }
        searchView.setDarkMode(isDarkMode)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setHidden(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LCLogger.debug(
            "HomeFragment",
            "viewPager.id = ${viewPager.id} tabid = ${tabLayout.id}"
        )
        // The empty adapter is assigned before the observers and the database load start, so
        // pagerAdapter is initialised before anything reads it.
        pagerAdapter = HomeFlowFragmentAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = 1
        // The view fields are lazy and outlive the view, so removing the listener before adding it
        // keeps it from being registered twice if onViewCreated runs again.
        viewPager.removeOnPageChangeListener(pageChangeCallback)
        viewPager.addOnPageChangeListener(pageChangeCallback)

        // Replaces the zero top and bottom padding set in the lazy builder with 6dp.
        tabLayout.setPadding(DimensionUtil.dp(24), DimensionUtil.dp(6), DimensionUtil.dp(24), DimensionUtil.dp(6))
        tabLayout.setSnapOnTabClick(true)

        homeViewModel.selectedCategoryId()
            .observe(viewLifecycleOwner, Observer { id ->
                LCLogger.debug("HomeFragment", "id = $id")
                // Looks up the id in the shared category list and falls back to a string resource
                // when it isn't found, so TrackUtil always gets a name.
                val name = homeViewModel.categoryList().find {
                    it.id == id
                }?.name ?: getString(R.string.home_category_fallback)
                TrackUtil.track(name)
            })

        categoryViewModel.categoriesLiveData()
            .observe(viewLifecycleOwner, Observer { newT ->

                if(newT.isEmpty()){
                    // Empty emissions are skipped so a failed or empty fetch doesn't wipe the
                    // cached tabs.
                    return@Observer
                }

                //数据库保存的和最新的数据保持一致
                val equal = categories == newT
                categories.clear()
                categories.addAll(newT)
                LCLogger.debug(
                    "HomeFragment",
                    "最新分类数据是否和数据库一样: $equal \n categoriesInDB = $categories \n newT = $newT"
                )
                if (!equal) {
                    // setCategories copies the field into its own list, so later clears of the
                    // field don't change the adapter's list.
                    setCategories(categories)
                    launch(getThreadPoolDispatcher()) {
                        try {
                            // Any exception from the write is swallowed. The database then keeps
                            // the old list, which is shown on the next start until fresh data
                            // arrives.
                            lcDatabase().categoryDao().updateCategoryList(newT)
                        }catch (e:Exception){
                            
                        }
                    }
                }
            })

        // Reads the database off the immediate dispatcher and switches back to it for view work.
        // fire() comes after the cached list is stored, so the observer's comparison is made
        // against the cache.
        launch(getThreadPoolDispatcher()) {
            try {
                val list = lcDatabase().categoryDao().loadAll()
                withContext(getImmediateDispatcher()) {
                    //从数据库拉取展示的部分
                    categories.clear()
                    categories.addAll(list)
                    if (categories.isNotEmpty()) {
                        setCategories(categories)
                    }
                    categoryViewModel.fire()
                }
            }catch (e:SQLiteFullException){
                // On these three database errors, categories keeps its previous contents (empty on
                // a first load), so setCategories leaves the tabs unchanged. fire() still runs so
                // remote categories can fill the tabs.
                withContext(getImmediateDispatcher()) { setCategories(categories); categoryViewModel.fire() }
            }catch (e:SQLiteDiskIOException){
                withContext(getImmediateDispatcher()) { setCategories(categories); categoryViewModel.fire() }
            }catch (e:SQLiteCantOpenDatabaseException){
                withContext(getImmediateDispatcher()) { setCategories(categories); categoryViewModel.fire() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
