/*
 * Shows a bottom dialog of recipes that can replace one item of a plan task, loaded page by page
 * through ReplacePlanViewModel. newInstance puts the task and item ids in the arguments. initView
 * sets up the grid, the state view and item clicks, and initData then hands the ids to the view
 * model and starts loading. Tapping a recipe asks the view model to swap it in.
 */
package com.selrolix.dalsaren.ui.main.plan.replace

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.plan.question.PlanQuestionnaireFragment
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.adapter.applyListState
import com.selrolix.dalsaren.util.ktx.ItemViewType

class ReplacePlanDialogFragment : BaseBottomDialogFragment(R.layout.dialog_replace_plan) {
    companion object {
        fun newInstance(taskId: String, itemId: String): ReplacePlanDialogFragment {
            val fragment = ReplacePlanDialogFragment()
            val bundle = Bundle()
            bundle.putString(TASK_ID, taskId)
            bundle.putString(ITEM_ID, itemId)
            fragment.arguments = bundle
            return fragment
        }

        const val TASK_ID = "TASK_ID"
        const val ITEM_ID = "ITEM_ID"
    }

    /**
     * Assigned in initView, so the state listeners in initData attach only if the view was set up
     * first.
     */
    private var stateLayout: StateView? = null

    private val replacePlanAdapter by lazy {
        ReplacePlanAdapter()
    }

    private val viewModel by viewModels<ReplacePlanViewModel>()

    override fun initData(savedInstanceState: Bundle?) {
        // Missing arguments fall back to empty strings rather than failing.
        val taskId = arguments?.getString(TASK_ID) ?: ""
        val itemId = arguments?.getString(ITEM_ID) ?: ""
        viewModel.setIds(taskId, itemId)
        // Scrolling to the list end fetches the next page through feedList, and the end view is
        // also made clickable.
        replacePlanAdapter.loadMoreModule.apply {
            enableLoadMoreEndClick = true
            setOnLoadMoreListener {
                feedList()
            }
        }
        // On the empty state, btnAct gets a rounded background and opens the questionnaire for a
        // new plan, then closes this dialog.
        stateLayout?.setOnEmpty { _, any ->
            val findViewById = view?.findViewById<View>(R.id.btnAct)
            if (findViewById != null) {
                findViewById.setRoundedBackground(
                    "#f7f7f7".parseColorSafely(),
                    DimensionUtil.dpToPxFloat(17)
                )
                findViewById.clickOnce {
                    PlanQuestionnaireFragment.newInstance("重新生成计划")
                        .show(requireActivity().supportFragmentManager, "planChange")
                    dismiss()
                }
            }
        }
        // feedList runs from the loading-finished callback rather than directly, and showLoading
        // is called on the state view that setOnLoadingFinished returns.
        stateLayout?.setOnLoadingFinished { _, any -> feedList() }?.showLoading()
    }

    override fun initView(view: View) {
        stateLayout = view.findViewById<StateView?>(R.id.statusLayout)
        stateLayout?.emptyLayout = R.layout.common_empty_layout
        view.findViewById<RecyclerView?>(R.id.rvRecipe)?.apply {
            adapter = replacePlanAdapter
            // A layout manager set in the layout XML is kept, and only a missing one is replaced
            // by a three-column grid.
            if (this.layoutManager == null) {
                layoutManager = GridLayoutManager(context, 3)
            }

            val layoutManager = this.layoutManager
            // The span lookup below needs a GridLayoutManager, so any other manager stops setup
            // here.
            if (layoutManager !is GridLayoutManager) {
                throw IllegalAccessException("layoutManager is not GridLayoutManager")
            }
            // The load-more item spans the whole row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemViewType = ItemViewType(adapter?.getItemViewType(position) ?: -1).type
                    return when (itemViewType) {
                        BaseQuickAdapter.LOAD_MORE_VIEW -> 3
                        else -> 1
                    }
                }
            }
            addGridItemPadding(
                margin = DimensionUtil.dpToPxInt(14),
                marginTop = DimensionUtil.dpToPxInt(23),
                marginBottom = DimensionUtil.dpToPxInt(24),
                marginBottomForOneRow = DimensionUtil.dpToPxInt(24),
                spaceHorizontal = DimensionUtil.dpToPxInt(10),
                spaceVertical = DimensionUtil.dpToPxInt(12)
            )
        }
        // Sends the recipe's id, or an empty string when it has none, to replaceTask. A true
        // result dismisses the dialog, and a false one keeps it open with an error toast.
        replacePlanAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ApiRecipe
            viewModel.replaceTask(item.id ?: "").observe(this) {
                if (it) {
                    dismiss()
                } else {
                    ToastUtil.show("失败了,请稍后重试~")
                }
            }
        }
    }

    private fun feedList() {
        // The adapter's emptiness is passed to the view model and read again inside the observer
        // before applyListState adds rows, so both reads say whether no page had been shown yet.
        viewModel.feedList(replacePlanAdapter.data.isEmpty()).observe(viewLifecycleOwner) {
            replacePlanAdapter.applyListState(it, replacePlanAdapter.data.isEmpty(), statex = stateLayout)
        }
    }
}
