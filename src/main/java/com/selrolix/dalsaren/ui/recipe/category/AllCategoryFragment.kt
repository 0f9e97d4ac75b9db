package com.selrolix.dalsaren.ui.recipe.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchInLifecycle
import com.draberia.dalsaren.common.ktx.switchMain
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.repositories.RankRepository
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode
import unnamed.Analytics
import unnamed.CategoryViewModel
import unnamed.ThemeColors
import unnamed.dpToPx
import unnamed.parseColor
import unnamed.putArgs
import unnamed.refreshRecyclerView
import unnamed.setRoundRectBg

/**
 * 全部分类Fragment
 */

class AllCategoryFragment : BasicFragment() {

    /**
     * Taken from the activity's store, so every fragment of the same activity that asks for
     * CategoryViewModel shares this instance and its selectedTypeId.
     */
    private val viewModelLazy = LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(CategoryViewModel::class.java)
    }
    private val parentCategoryAdapter by lazy { ParentCategoryAdapter() }
    private lateinit var toolbar: ChunchunToolbar
    private lateinit var parentCategoryRecyclerView: LCRecyclerView
    private lateinit var allFragmentView: View
    private lateinit var rankFragmentView: View
    private val allSubCategoryFragment: AllSubCategoryFragment by lazy (LazyThreadSafetyMode.NONE) {
        AllSubCategoryFragment()
    }
    private val rankFragment: RankFragment by lazy (LazyThreadSafetyMode.NONE) {
        RankFragment().apply {
            putArgs(RankFragmentArgs("", 0))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.all_category_fragment, container, false)
    }

    override fun onStatusBarChanged(isDarkMode: Boolean) {
        toolbar.setDarkMode(isDarkMode)
        if (isDarkMode) {
            parentCategoryRecyclerView.setRoundRectBg(ThemeColors.darkBackgroundColor, 0f, 0f, dpToPx(12), 0f, dpToPx(12))
        } else {
            parentCategoryRecyclerView.setRoundRectBg(parseColor("#F7F7F7"), 0f, 0f, dpToPx(12), 0f, dpToPx(12))
        }
        refreshRecyclerView(parentCategoryRecyclerView)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the click handler is dropped here to stop it holding
        // the destroyed toolbar and container views.
        parentCategoryAdapter.onItemClick = {}
        parentCategoryRecyclerView.recycledViewPool.clear()
        parentCategoryRecyclerView.a()
        childFragmentManager.beginTransaction()
            .detach(allSubCategoryFragment)
            .detach(rankFragment)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        allFragmentView = view.findViewById(R.id.allFragment)
        rankFragmentView = view.findViewById(R.id.rankFragment)
        parentCategoryRecyclerView = view.findViewById(R.id.parentCategoryRecyclerView)
        parentCategoryRecyclerView.layoutManager = LinearLayoutManager(view.context)
        parentCategoryRecyclerView.itemAnimator = null
        parentCategoryRecyclerView.adapter = parentCategoryAdapter
        parentCategoryRecyclerView.setRoundRectBg(parseColor("#F7F7F7"), 0f, 0f, dpToPx(12), 0f, dpToPx(12))

        toolbar.setBackListener {
            activity?.onBackPressed()
        }
        toolbar.setTitleText("全部分类")
        // A click index outside the current list is ignored rather than throwing.
        parentCategoryAdapter.onItemClick = {
            parentCategoryAdapter.currentList.takeIf { list ->
                AOSPUtils.isInMyRange(list, it)
            }?.let { list ->
                val item = list[it]
                if (item.id != "-1") {
                    Analytics.trackEvent("click_ranking_type", "title" to item.title)
                }
                // A fresh list is submitted in which only the clicked index is selected; the item
                // animator is off, so the change shows without animation.
                parentCategoryAdapter.submitList(list.mapIndexed { index, rankType ->
                    rankType.withSelected(it == index)
                })
                toolbar.setTitleText(item.title)
                // The "all" page is only shown for the "-1" entry
                allFragmentView.visibility = if (item.id != "-1") View.GONE else View.VISIBLE
                // postValue works from any thread, but observers see it later on the main thread,
                // and quick repeated posts may deliver only the last id.
                viewModelLazy.value.selectedTypeId.postValue(item.id)
            }
        }
        launchInLifecycle(this) {
            // The local "-1" entry always sits at index 0 and starts selected, ahead of whatever
            // the repository returns.
            val list = listOf(RankType("-1", "全部分类", true)) + RankRepository.instance.fetchRankTypes()
            switchMain {
                parentCategoryAdapter.submitList(list)
            }
        }
        // Both child fragments stay added; switching only toggles the "all" container's
        // visibility.
        childFragmentManager.beginTransaction()
            .replace(R.id.allFragment, allSubCategoryFragment)
            .replace(R.id.rankFragment, rankFragment)
            .commitNowAllowingStateLoss()
    }

}
