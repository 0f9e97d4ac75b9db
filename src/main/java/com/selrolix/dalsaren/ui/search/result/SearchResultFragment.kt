/*
 * Shows search results for one query in a two-column grid, with a row of filter tags above it and
 * a search box that has suggestions. The query and its origin come from the arguments built by
 * createArguments and are read in onCreate. onViewCreated runs initView, which adds exposure
 * tracking on scroll, and then initData, which builds the adapter, view model, event subscriptions
 * and search box and starts the first load with fire(). Login, payment, retry and tag toggles all
 * reload the same way, by calling reset() and then fire(). Dark-mode changes recolor the back icon
 * and rebuild the tags.
 */
package com.selrolix.dalsaren.ui.search.result

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.recipe.SearchHistory
import com.selrolix.dalsaren.model.recipe.TrackInfo
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.liason.ViewModelAdapterConnector
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.search.SearchView
import com.selrolix.dalsaren.ui.search.suggestion.LoadSearchSuggestionEvent
import com.selrolix.dalsaren.ui.search.suggestion.OnClickQuerySuggestionItemEvent
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionFragment
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged

class SearchResultFragment : BasicFragment() {
    private lateinit var searchView: SearchView
    private lateinit var backImageView: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var suggestionRecyclerView: ViewGroup
    private lateinit var adapter: SearchResultAdapter
    private lateinit var viewModel: SearchResultViewModel
    /**
     * The query for this screen. It is filled from the KEY argument in onCreate and becomes ""
     * when that argument is missing.
     */
    private var key = ""
    /**
     * The screen the search came from. It decides which destination the clear and search actions
     * use.
     */
    private var from: String = WHERE_SEARCH
    private lateinit var tagsLayout: LinearLayout

    companion object {
        private const val TAG = "SearchResultFragment"
        private const val FROM = "FROM_WHERE"
        private const val KEY = "key"

        const val WHERE_SEARCH = "search"
        const val WHERE_RECIPE_CATEGORY = "where_recipe_category"

        /**
         * Also used by the search listener to open a new result screen that keeps the same origin.
         */
        fun createArguments(key: String, from: String = WHERE_SEARCH): Bundle {
            return Bundle().apply {
                putString(KEY, key)
                putString(FROM, from)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            key = it.getString(KEY) ?: ""
            // A missing FROM argument gives "", not WHERE_SEARCH. Every from == WHERE_SEARCH check
            // is then false, so navigation takes the recipe-category routes.
            from = it.getString(FROM) ?: ""
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_search_result,
            container,
            false
        ).apply {
            searchView = findViewById(R.id.search_view)
            backImageView = findViewById(R.id.back_image_view)
            suggestionRecyclerView = findViewById(R.id.suggestion_recycler_view)
            recyclerView = findViewById(R.id.recycler_view)
            tagsLayout = findViewById(R.id.tags_layout)
        }
    }

    /**
     * Called by the adapter with an item's text and tracking info. A null trackInfo sends nothing.
     * viewModel is read only when the lambda runs, so creating it before initData assigns
     * viewModel does no harm.
     */
    private val tackFun =
        { text: String, trackInfo: TrackInfo? ->
            if (trackInfo != null) {
                viewModel.trackClick(text, trackInfo.location, trackInfo.target)
            }
        }

    /**
     * Passed to the adapter so that touching the results removes focus from the search box.
     * onResume makes the box focusable again.
     */
    private val clickFun: () -> Unit = {
        searchView.makeUnfocusable()
    }

    /**
     * Must run after onCreateView, because it uses the views found there and viewLifecycleOwner.
     */
    private fun initData() {
        adapter=SearchResultAdapter(tackFun,clickFun)
        recyclerView.adapter = adapter
        val gridLayoutManager = GridLayoutManager(context, 2)
        // The span lookup gets the adapter assigned two lines above, so the non-null assertion
        // holds. It uses the same span count of 2 as the grid.
        gridLayoutManager.spanSizeLookup = BaseGridLayoutSpanLookup(recyclerView.adapter!!, 2)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(SearchResultGridItemDecoration())
        // The factory is keyed by the query. ViewModelProviders keeps one instance per fragment
        // store, so a recreated view reuses the existing view model and its loaded data.
        viewModel =
            ViewModelProviders.of(this, SearchResultViewModel.Factory(key))
                .get(SearchResultViewModel::class.java)

        val connector = ViewModelAdapterConnector.with(viewModel, adapter, null)
        connector.setup(viewLifecycleOwner)
        // A retry starts over from a clean state: reset() and then fire().
        connector.setRetryClick {
            viewModel.reset()
            viewModel.fire()
        }
        // Each load-more request from the adapter calls fire() without reset(), which asks for the
        // next batch.
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.fire()
        }
        initSearch()
        // A login event that needs a fresh login reloads from scratch, so results depend on the
        // current account.
        EventBus.eventBus.createBus(LcLoginEvent::class.java)
            .subscribe(viewLifecycleOwner) {
                if (it.needReLogin) {
                    viewModel.reset()
                    viewModel.fire()
                }
            }
        // Only a successful payment reloads the results. Failed payments leave the list as it is.
        EventBus.eventBus.createBus(PayEvent::class.java)
            .subscribe(viewLifecycleOwner) {
                if (it.success) {
                    viewModel.reset()
                    viewModel.fire()
                }
            }
        viewModel.filterItemsLiveData.observe(viewLifecycleOwner, Observer {
            // An empty tag list is ignored, so tags already built stay on screen. Only emptyState
            // == true clears them.
            if(it.isEmpty()) return@Observer
            initTagViews(it)
        })
        viewModel.emptyState.observe(viewLifecycleOwner, Observer {
            if(it==true){
                tagsLayout.removeAllViews()
            }
        })
        viewModel.fire()
    }

    private fun initSearch() {
        //初始化联想
        searchView.showSuggestion = false
        // A destination id of 0 combined with setPopUpTo makes NavController pop back to the
        // search or category screen without opening a new one. inclusive=false keeps that target
        // screen on the stack.
        searchView.setOnClickClearListener {
            searchView.toggleKeyboard(false)
            findNavController().navigate(0, null, NavOptions.Builder()
                .setPopUpTo(if (from == WHERE_SEARCH) R.id.searchFragment else R.id.allCategoryFragment, false)
                .build())
        }
        // Submitting the same non-empty text again does nothing. For example, previous "soup" and
        // text "soup" returns at once, while "soup" after "salad" saves a history entry and opens
        // a new result screen. An empty text is never skipped here.
        searchView.setOnSearchClickListener { text, previousText ->
            if (text.isNotEmpty() && text == previousText) {
                return@setOnSearchClickListener
            }
            viewModel.saveSearchHistory(SearchHistory(text, System.currentTimeMillis()))
            findNavController().navigate(
                if (from == WHERE_SEARCH) R.id.action_searchResult_to_SearchHome else R.id.action_searchResult_to_recipeCategoryFragment,
                createArguments(text, from)
            )
        }
        //设置搜索框
        searchView.text = key
        //请求搜索联想
        searchView.setOnRequestSuggestionListener {
            // Suggestion requests go out over the event bus. The SearchSuggestionFragment placed
            // in suggestionRecyclerView below is what shows the suggestions.
            EventBus.eventBus.postEvent(
                LoadSearchSuggestionEvent(it)
            )
        }
        //与搜索具备框绑定
        searchView.suggestionView = suggestionRecyclerView
        //数据和view绑定
        viewModel.observeList(viewLifecycleOwner)
        //绑定搜索联想事件
        EventBus.eventBus.createBus(OnClickQuerySuggestionItemEvent::class.java)
        // Tapping a suggestion submits its key through the search box. That runs the search
        // listener above, which saves history and navigates.
        EventBus.eventBus
            .createBus(OnClickQuerySuggestionItemEvent::class.java)
            .subscribe(viewLifecycleOwner) { t ->
                searchView.submitSearch(t.key, true)
            }
        //初始化联想
        childFragmentManager.beginTransaction().replace(
            R.id.suggestion_recycler_view,
            SearchSuggestionFragment
                .create(
                    SearchSuggestionFragment.SearchSuggestionFragmentArgs(
                        TAG
                    )
                )
        ).commit()
    }

    /**
     * Rebuilds the whole tag row from the given items. A tag is drawn as selected when its name is
     * in viewModel.filterTags, so the selection survives a rebuild caused by a dark-mode change.
     */
    private fun initTagViews(tags: List<SearchFilterItem>) {
        tagsLayout.removeAllViews()
        for ((index,item) in tags.withIndex()) {
            val secondColor = AOSPUtils.getColor(R.color.secondaryTextColor)
            // background of a selected tag
            val primaryBg = if (DarkModelUtil.isDarkMode) {
                Color.WHITE
            } else {
                AOSPUtils.getColor(R.color.colorPrimary)
            }
            // text color of a selected tag
            val primaryColor = if (DarkModelUtil.isDarkMode) {
                AOSPUtils.getColor(R.color.colorPrimary)
            } else {
                Color.WHITE
            }
            val secondaryBg = AOSPUtils.getColor(if (DarkModelUtil.isDarkMode) R.color.secondaryTextDarkColor else R.color.secondaryTextLightColor)
            val tv = LCTextView(requireContext()).apply {
                text = item.name
                textSize = 13f
                typeface = Typeface.DEFAULT_BOLD
                // compoundDrawableTintList needs API 23 (M), so older devices keep the close icon
                // untinted.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                    val tintColor = if (DarkModelUtil.isDarkMode) {
                        R.color.colorPrimary
                    } else {
                        android.R.color.white
                    }
                    compoundDrawableTintList = ContextCompat.getColorStateList(context,tintColor)
                }
                if (viewModel.filterTags.contains(item.name)) {
                    setRoundedBackground(
                        primaryBg,
                        DimensionUtil.dpToPxFloat(17)
                    )
                    //drawableRight
                    AOSPUtils.setRightDrawable(this, R.drawable.icon_search_tag_close)
                    setTextColor(primaryColor)
                    compoundDrawablePadding = DimensionUtil.dpToPxInt(8.5)
                }else{
                    setRoundedBackground(
                        secondaryBg,
                        DimensionUtil.dpToPxFloat(17)
                    )
                    // Unselected prime tags use the brand color so they stand out from ordinary
                    // tags.
                    setTextColor(if (item.isPrime) AOSPUtils.getColor(R.color.brandLightColor) else secondColor)
                    compoundDrawablePadding = 0
                    AOSPUtils.setRightDrawable(this,0)
                }
                setTagPadding(this)
            }

            val lp = LinearLayout.LayoutParams(ViewUtil.wrapParams)
            // The first tag gets a 24dp left margin and the last tag a 24dp right margin, with
            // 10dp gaps between tags. With one tag, index 0 is matched first, so that tag gets no
            // 24dp right margin.
            when(index){
                0 -> {
                    lp.setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(8),0,DimensionUtil.dpToPxInt(13))
                }
                tags.lastIndex -> {
                    lp.setMargins(DimensionUtil.dpToPxInt(10),DimensionUtil.dpToPxInt(8),DimensionUtil.dpToPxInt(24),DimensionUtil.dpToPxInt(13))
                }
                else -> {
                    lp.setMargins(DimensionUtil.dpToPxInt(10),DimensionUtil.dpToPxInt(8),0,DimensionUtil.dpToPxInt(13))
                }
            }
            tv.layoutParams=lp
            // A tap toggles the tag's name in viewModel.filterTags and then reloads from scratch.
            tv.clickOnce {
                if (!viewModel.filterTags.contains(item.name)) {
                    //tag 点击埋点
                    TrackUtil.trackClickSearchTag(item.name,key)
                    // If the host is not the default one and the user is not prime, a prime tag
                    // opens the purchase screen instead. The tag stays unselected, and the return
                    // skips the reload.
                    if(item.isPrime
                        && LCConstants.isNotDefaultHost()
                        && !UserRegistry2.isPrime){
                        val intent = PrimeActivity.createIntent(requireContext(),
                            PrimeActivity.PrimeArg("search_tag", "", "query"))
                        startActivity(intent)
                        return@clickOnce
                    }
                    // On the default host, a prime tag opens login instead and is not selected. On
                    // a non-default host, a prime user falls through and selects the tag.
                    if(item.isPrime && !LCConstants.isNotDefaultHost()){
                        startActivity(LoginActivity.createIntent(requireContext(), from = "search_result"))
                        return@clickOnce
                    }
                    // This restyling matches the selected branch in the builder above. Both places
                    // must change together.
                    tv.setTextColor(primaryColor)
                    setTagPadding(tv)
                    tv.setRoundedBackground(
                        primaryBg,
                        DimensionUtil.dpToPxFloat(17)
                    )
                    //drawableRight
                    AOSPUtils.setRightDrawable(tv, R.drawable.icon_search_tag_close)
                    tv.compoundDrawablePadding = DimensionUtil.dpToPxInt(8.5)
                   viewModel.filterTags.add(item.name)
                }
                else {
                    tv.setTextColor(if (item.isPrime) AOSPUtils.getColor(R.color.brandLightColor) else secondColor)
                    setTagPadding(tv)
                    tv.setRoundedBackground(
                        secondaryBg,
                        DimensionUtil.dpToPxFloat(17)
                    )
                    AOSPUtils.setRightDrawable(tv,0)
                    tv.compoundDrawablePadding = 0
                    viewModel.filterTags.remove(item.name)
                }
                // Both toggle branches reach this point after filterTags has changed. The early
                // returns above skip it, so the prime and login redirects trigger no reload.
                viewModel.reset()
                viewModel.fire()
            }
            tagsLayout.addView(tv)
        }
    }

    @SuppressLint("CheckResult")
    private fun initView() {
        TrackUtil.trackEvent("show_search_result", "query" to key)
        backImageView.setOnClickListener {
            searchView.toggleKeyboard(false)
            findNavController().navigateUp()
        }
        // Reports which positions are visible on every scroll once the list has data. Scrolls
        // while the list is empty or null are ignored.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if ((viewModel.liveListData.value ?: emptyList()).isEmpty()) {
                    return
                }
                LCLogger.logDebug("SearchResultFragment", "曝光--onScrolled")
                // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the
                // grid set in initData. Any other layout manager makes the listener stop here.
                val lm = (recyclerView.layoutManager as? LinearLayoutManager)
                lm ?: return
                val firstVisiblePos = lm.findFirstVisibleItemPosition()
                val lastVisiblePos = lm.findLastVisibleItemPosition()
                LCLogger.logDebug(
                    "SearchResultFragment",
                    "曝光-- firstVisiblePos = ${firstVisiblePos} lastVisiblePos=$lastVisiblePos "
                )
                viewModel.trackSearchExposure(firstVisiblePos, lastVisiblePos)
            }
        })
    }
    /**
     * initView runs before initData even though viewModel is only assigned in initData. This works
     * because the scroll listener reads viewModel only when a scroll happens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty query pops this screen off the back stack. Setup below still runs for this
        // call.
        if(key.isEmpty()){
            findNavController().popBackStack()
        }
        initView()
        initData()
    }


    /**
     * Updates the search box and back icon for the new mode. It then rebuilds the tags from the
     * current filter items, because their colors are chosen only when they are built.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        searchView.darkMode = isDarkMode
        if(isDarkMode){
            // SRC_ATOP recolors the icon's visible pixels and keeps its shape: white in dark mode,
            // the primary color in light mode.
            backImageView.colorFilter= PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        } else {
            backImageView.colorFilter= PorterDuffColorFilter(AOSPUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
        }
        recyclerView.skinNotifyDataSetChanged()
        viewModel.filterItemsLiveData.getValue()?.let { initTagViews(it) }
    }

    /**
     * Used both when building tags and when toggling them, so selected and unselected tags keep
     * the same 15dp by 8dp padding.
     */
    private fun setTagPadding(tv: View) {
        tv.setPadding(
            DimensionUtil.dpToPxInt(15),
            DimensionUtil.dpToPxInt(8),
            DimensionUtil.dpToPxInt(15),
            DimensionUtil.dpToPxInt(8)
        )
    }

    /**
     * Reverses the makeUnfocusable() call from clickFun, so the search box accepts focus again
     * when the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        searchView.ensureFocusable()
    }
}
