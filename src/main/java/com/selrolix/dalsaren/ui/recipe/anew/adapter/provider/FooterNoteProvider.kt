/*
 * Renders the footer row under a parent comment and loads or hides that parent's replies when the
 * row is clicked. convert picks the row's height and label from the footer node's size,
 * newAddCommentSize and FooterState. onClick starts a coroutine that walks back from the clicked
 * position to the owning parent node. From there it either fetches another page through clickNode
 * or collapses the replies. A single shared job means a new click, or any footer view detaching,
 * cancels the load still running.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.provider

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.net.RvState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterState
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText as setDarkAwareText
import com.selrolix.dalsaren.util.scope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FooterNoteProvider(
    val viewModel: NodeCommentViewModel
) : BaseNodeProvider() {

    override val itemViewType = IRecipeItemType.FOOTER_NOTE_TYPE

    override val layoutId = R.layout.item_footer_comment

    private suspend fun clickNode(
        parentNoteNode: ParentNoteNode,
        parentPosition: Int,
        state: FooterState,
        helper: BaseViewHolder,
        baseNode: FooterNoteNode
    ) {
        // The page request runs on serialDispatcher; only Success and End results carry replies to
        // insert.
        val rvState = withContext(serialDispatcher) {
            viewModel.noteChildPaged(parentNoteNode, state)
        }
        if (rvState is RvState.Success || rvState is RvState.End) {
            // New replies go in after the children already attached, e.g. 3 existing children puts
            // the page at index 3; a null child list counts as 0.
            val listSize = parentNoteNode.childNode?.size ?: 0


            val dataList = when (rvState) {
                is RvState.Success -> rvState.t
                is RvState.End -> rvState.t
                else -> listOf()
            }
            val adapter = getAdapter()
            adapter?.nodeAddData(parentNoteNode, listSize, dataList)
            //如果没有展开
            if (state.isExpand.not()) {
                // Expand the parent only if the state says it is still collapsed, so an open
                // parent is not expanded again.
                adapter?.expand(parentPosition, true, true, itemViewType)
            }
            baseNode.expand()
            // A footer with nothing to count is hidden by zero height rather than removed, e.g.
            // size 0 and newAddCommentSize 0.
            if (baseNode.size + baseNode.newAddCommentSize == 0) {
                helper.itemView.layoutParams.height = 0
            } else {
                // Recycled holders may still carry height 0 from a hidden footer, so the height is
                // restored before the label is set.
                if (helper.itemView.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    helper.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // dataEnd means no further page, so the label offers to collapse instead of
                // loading more.
                if (state.dataEnd) {
                    helper.setDarkAwareText(
                        R.id.footTV,
                        "收起回复",
                        lightColors.primary
                    )
                } else {
                    helper.setDarkAwareText(
                        R.id.footTV,
                        "查看更多回复",
                        lightColors.primary
                    )
                }
            }


        } else if (rvState is RvState.Error) {
            // On error only a toast is shown; the footer state and label stay as they were.
            ToastUtil.showLong(rvState.exceptionMessage.message)
        }

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The job is shared by every footer row of this provider, so any footer detaching cancels
        // whichever load is in flight.
        job?.cancel()

    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val footerNode = item as FooterNoteNode
        val state = footerNode.state

        // Uses the same visibility rule as clickNode.
        if (footerNode.size + footerNode.newAddCommentSize == 0) {
            helper.itemView.layoutParams.height = 0
        } else {

            if (helper.itemView.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                helper.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (state.isExpand) {
                if (state.dataEnd) {
                    helper.setDarkAwareText(
                        R.id.footTV,
                        "收起回复",
                        lightColors.primary
                    )
                } else {
                    helper.setDarkAwareText(
                        R.id.footTV,
                        "查看更多回复",
                        lightColors.primary
                    )
                }
            } else {
                // While collapsed the label shows footerNode.size, e.g. size 5 gives "查看5条回复".
                helper.setDarkAwareText(
                    R.id.footTV,
                    "查看${footerNode.size}条回复",
                    lightColors.primary
                )
            }
        }


    }

    /**
     * One job for all footer rows; only the latest click's work is kept.
     */
    private var job: Job? = null

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        LCLogger.logDebug("adapter", "当前下标------===$position")
        // Cancel the previous click's load before starting a new one.
        job?.cancel()
        job = scope.launch {
            val adapter = getAdapter() ?: return@launch
            //找到父节点
            var parentNoteNode: ParentNoteNode? = null
            var parentPosition: Int? = null
            var mPosition: Int = position
            // Scan upward to the first item with a non-null childNode and treat it as the parent,
            // e.g. a footer at 7 under a parent at 4 stops at 4; if none is found the click does
            // nothing.
            while (mPosition >= 0) {
                val item = adapter.data[mPosition]
                if ((item as BaseNode).childNode != null) {
                    parentNoteNode = item as ParentNoteNode
                    parentPosition = mPosition
                    break
                }
                mPosition--
            }
            parentNoteNode ?: return@launch
            parentPosition ?: return@launch
            LCLogger.logDebug("adapter", "当前找到的父节点下标====$parentPosition")
            data as FooterNoteNode
            val state = data.state
            // Expanded with more to load fetches the next page; expanded with everything loaded
            // collapses instead.
            if (state.isExpand) {
                //如果是已经展开的状态，需要判断有没有加载全
                if (state.dataEnd.not()) {
                    clickNode(
                        parentNoteNode,
                        parentPosition,
                        state,
                        helper,
                        data
                    )
                } else {
                    //已经加载全了，需要收起
                    getAdapter()?.collapseAndChild(parentPosition, true, true, itemViewType)
                    // Clearing the children after collapsing means the next load inserts from
                    // index 0.
                    parentNoteNode.childNode?.clear()
                    data.collapse()
                    // Plain setText here, not the dark-aware helper used elsewhere.
                    helper.setText(R.id.footTV, "查看${data.size}条回复")
                }

            } else {
                //如果是没有展开
                if (state.isMore || state.dataEnd) {
                    // Not expanded but isMore or dataEnd is set: only the label changes, and
                    // nothing is loaded.
                    helper.setText(R.id.footTV, "收起回复")
                } else {
                    //尝试加载一次数据
                    clickNode(
                        parentNoteNode,
                        parentPosition,
                        state,
                        helper,
                        data
                    )
                }
            }
        }
    }

}
