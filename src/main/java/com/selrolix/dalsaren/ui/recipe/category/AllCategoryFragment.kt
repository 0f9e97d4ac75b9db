/*
 * Shows a category screen with a list of parent categories on one side and two child fragments in
 * fixed containers. The list is loaded from RankRepository with a synthetic "-1" entry placed
 * first. Tapping an entry resubmits the list with only that entry selected, retitles the toolbar,
 * toggles the "all" container and posts the entry's ident to an activity-scoped view model. The
 * child fragments are attached each time a view is created and detached before it is destroyed.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import android.graphics.Color
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.io.repositories.RankRepository
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged

/**
 * 全部分类Fragment
 */

class AllCategoryFragment : BasicFragment() {

    /**
     * Scoped to the activity's view model store, so every fragment that asks this store for
     * RecipeCategoryViewModel gets the instance that receives the selected ident.
     */
    private val viewModelLazy = LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(RecipeCategoryViewModel::class.java)
    }
    private val parentCategoryAdapter by lazy { ParentCategoryAdapter() }
    private lateinit var toolbar: ChunchunToolbar
    private lateinit var parentCategoryRecyclerView: LCRecyclerView
    private lateinit var allFragmentView: View
    private lateinit var rankFragmentView: View
    /**
     * Both children are created once per fragment instance and reused across view recreations, so
     * the detach in onDestroyView and the attach in onViewCreated act on the same objects.
     */
    private val allSubCategoryFragment: AllSubCategoryFragment by lazy (LazyThreadSafetyMode.NONE) {
        AllSubCategoryFragment()
    }
    private val rankFragment: RankFragment by lazy (LazyThreadSafetyMode.NONE) {
        RankFragment().apply {
            withArgs(RankFragmentArgs("", 0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.all_category_fragment, container, false)
    }

    /**
     * Only the fill color changes between modes; the same two 12dp radii are passed in both
     * branches.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        toolbar.setDarkMode(isDarkMode)
        if (isDarkMode) {
            parentCategoryRecyclerView.setRoundedBackground(darkColors.background, 0f, 0f, DimensionUtil.dpToPxFloat(12), 0f, DimensionUtil.dpToPxFloat(12))
        } else {
            parentCategoryRecyclerView.setRoundedBackground(Color.parseColor("#F7F7F7"), 0f, 0f, DimensionUtil.dpToPxFloat(12), 0f, DimensionUtil.dpToPxFloat(12))
        }
        parentCategoryRecyclerView.skinNotifyDataSetChanged()
    }

    /**
     * The adapter lives in a lazy field and outlives the view, so its callback, pooled rows and
     * link to the RecyclerView are cleared here. The children are detached before super runs.
     */
    override fun onDestroyView() {
        parentCategoryAdapter.onSelectTag = {}
        parentCategoryRecyclerView.recycledViewPool.clear()
        parentCategoryRecyclerView.adapter = null
        childFragmentManager.beginTransaction()
            .detach(allSubCategoryFragment)
            .detach(rankFragment)
            .commitNowAllowingStateLoss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        allFragmentView = view.findViewById(R.id.allFragment)
        rankFragmentView = view.findViewById(R.id.rankFragment)
        parentCategoryRecyclerView = view.findViewById(R.id.parentCategoryRecyclerView)
        parentCategoryRecyclerView.layoutManager = LinearLayoutManager(view.context)
        // Every selection resubmits copies of all items, so change animations are turned off.
        parentCategoryRecyclerView.itemAnimator = null
        parentCategoryRecyclerView.adapter = parentCategoryAdapter
        // The light background is set first; onDarkModeChanged replaces it when the mode changes.
        parentCategoryRecyclerView.setRoundedBackground(Color.parseColor("#F7F7F7"), 0f, 0f, DimensionUtil.dpToPxFloat(12), 0f, DimensionUtil.dpToPxFloat(12))

        toolbar.setBackListener {
            activity?.onBackPressed()
        }
        toolbar.setTitleText("全部分类")
        // Receives a row index and ignores it unless AOSPUtils.isInMyRange accepts it for the
        // current list. For example, tapping index 1 of three items resubmits them with isSelected
        // true only at index 1.
        parentCategoryAdapter.onSelectTag = {
            parentCategoryAdapter.currentList.takeIf { list ->
                AOSPUtils.isInMyRange(list, it)
            }?.let { list ->
                val item = list[it]
                // The synthetic "-1" entry is not tracked.
                if (item.ident != "-1") {
                    TrackUtil.trackEvent("click_ranking_type", "title" to item.title)
                }
                parentCategoryAdapter.submitList(list.mapIndexed { index, rankType ->
                    rankType.copy(isSelected = it == index)
                })
                toolbar.setTitleText(item.title)
                // The "all" page is only shown for the "-1" entry
                allFragmentView.visibility = if (item.ident != "-1") View.GONE else View.VISIBLE
                viewModelLazy.value.categoryName.postValue(item.ident)
            }
        }
        // The prepended "-1" entry starts out selected. Until this list is submitted the adapter
        // has no rows, so no selection can arrive.
        launch {
            val list = listOf(RankType("-1", "全部分类", true)) + RankRepository.instance.getRankType()
            parentCategoryAdapter.submitList(list)
        }
        // Both child fragments stay added; switching only toggles the "all" container's
        // visibility. A new view attaches them again after onDestroyView detached them.
        childFragmentManager.beginTransaction()
            .replace(R.id.allFragment, allSubCategoryFragment)
            .replace(R.id.rankFragment, rankFragment)
            .attach(allSubCategoryFragment)
            .attach(rankFragment)
            .commitNowAllowingStateLoss()
    }

}
