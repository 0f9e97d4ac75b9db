/*
 * Renders the footer row under a parent comment and handles taps on it, which reveal, page in or
 * fold away that comment's replies. convert hides the row when it has no replies and otherwise
 * picks its label from the node's FooterState. onClick starts a coroutine that walks back through
 * the adapter list to the owning parent comment. It then either collapses that parent or calls
 * clickNode, which fetches the next page on serialDispatcher, appends it to the parent's children
 * and refreshes the label. A single job field is shared by every footer this provider binds.
 */
package com.selrolix.dalsaren.ui.recipe.anew.adapter.provider

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.net.RvState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterState
import com.selrolix.dalsaren.ui.recipe.anew.adapter.IRecipeItemType
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText as setDarkAwareText
import com.selrolix.dalsaren.util.scope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FooterCommentProvider(val viewModel: NodeCommentViewModel) :
    BaseNodeProvider() {
    override val itemViewType: Int
        get() = IRecipeItemType.FOOTER_COMMENT_TYPE
    override val layoutId: Int
        get() = R.layout.item_side_rv_footer

    /**
     * Holds the one in-flight tap coroutine for the whole provider, so a tap on any footer cancels
     * a load still running from an earlier tap.
     */
    private var job: Job? = null

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops a pending load once its row leaves the window, so it does not go on to write into
        // that holder's views.
        job?.cancel()
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as FooterCommentNode
        val footerState = data.state

        // With size 0 and newAddCommentSize 0 the row stays in the list but takes no space.
        if (data.size + data.newAddCommentSize == 0) {
            helper.itemView.layoutParams.height = 0
        } else {
            // Holders are recycled and may still carry the zero height set above, so it is
            // restored before a label is shown.
            if (helper.itemView.layoutParams.height != RecyclerView.LayoutParams.WRAP_CONTENT){
                helper.itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            }
            if (footerState.isExpand) {
                if (footerState.dataEnd) {
                    helper.setDarkAwareText(
                        R.id.tv_foot,
                        "收起回复",
                        lightColor = lightColors.primary
                    )
                } else {
                    helper.setDarkAwareText(
                        R.id.tv_foot,
                        "查看更多回复",
                        lightColor = lightColors.primary
                    )
                }
            } else {
                helper.setDarkAwareText(
                    R.id.tv_foot,
                    "查看${data.size}条回复",
                    lightColor = lightColors.primary
                )
            }
        }


    }

    /**
     * Loads one page of replies for the parent, appends it after the children already shown,
     * expands the parent on its first load and refreshes the footer label; an error only shows a
     * toast.
     */
    private suspend fun clickNode(
        nodeParentComment: ParentCommentNode,
        parentPosition: Int,
        state: FooterState,
        baseNode: FooterCommentNode,
        helper: BaseViewHolder
    ) {
        val result =
            withContext(serialDispatcher) {
                // Runs on serialDispatcher so paged loads run one after another; the footer state
                // is passed in along with the parent.
                viewModel.commentChildPaged(nodeParentComment, state)
            }
        if (result is RvState.Success || result is RvState.End) {
            // New replies are inserted after the existing children, so with 5 replies shown the
            // page starts at index 5; a null child list counts as 0.
            val beforeListSize = nodeParentComment.childNode?.size ?: 0
            getAdapter()?.nodeAddData(
                nodeParentComment,
                beforeListSize,
                when (result) {
                    is RvState.Success -> {
                        result.t
                    }
                    is RvState.End -> {
                        result.t
                    }
                    else -> emptyList()
                }
            )
            // Only the first successful load expands the parent; later pages join an already
            // expanded list.
            if (!state.isExpand) {
                getAdapter()?.expand(parentPosition, true, true, itemViewType)
            }
            baseNode.expand()
           if (baseNode.size+baseNode.newAddCommentSize == 0){
               helper.itemView.layoutParams.height = 0
           }else{
               if (helper.itemView.layoutParams.height != RecyclerView.LayoutParams.WRAP_CONTENT){
                   helper.itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
               }
            if (state.dataEnd) {
                helper.setDarkAwareText(R.id.tv_foot, "收起回复", lightColor = lightColors.primary)
            } else {
                helper.setDarkAwareText(R.id.tv_foot, "查看更多回复", lightColor = lightColors.primary)
            }}
        } else if (result is RvState.Error) {
            // Children and the footer are left unchanged on error.
            ToastUtil.show(result.exceptionMessage.message)
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        LCLogger.logDebug("adapter", "当前下标------===$position")
        // Cancelling first keeps a double tap from running two page loads at once.
        job?.cancel()
        job = scope.launch {
            getAdapter()?.apply {

                // Walk back from the footer to the parent comment node it belongs to
                val nodeParentComment: Pair<ParentCommentNode, Int>? = run {
                    // Scans from the footer back to index 0. For a footer at 7 with replies at 4
                    // to 6 under a parent at 3, the first entry with a non-null childNode is index
                    // 3.
                    for (index in position downTo 0) {
                        if (this.data[index].childNode != null) {
                            return@run Pair(this.data[index] as ParentCommentNode, index)
                        }
                    }
                    // No parent found means the tap does nothing more.
                    null
                }
                nodeParentComment?.apply {
                    LCLogger.logDebug("adapter", "当前找到的父节点下标====" + second)
                    // Unqualified data here is the onClick parameter, the tapped footer, which
                    // shadows the adapter's list; the loop above uses this.data to reach the list.
                    val baseNode = data as FooterCommentNode
                    val state = baseNode.state
                    if (state.isExpand) {
                        if (state.dataEnd) {
                            // Everything is loaded and shown, so the parent is collapsed and its
                            // children cleared. A later tap then loads again from the start.
                            collapseAndChild(second, true, true, itemViewType)
                            first.childNode?.clear()
                            baseNode.collapse()
                            helper.setText(R.id.tv_foot, "查看${baseNode.size}条回复")
                        } else {
                            clickNode(first, second, state, baseNode, helper)
                        }
                    } else if (state.isMore) {
                        helper.setText(R.id.tv_foot, "收起回复")
                    } else if (state.dataEnd) {
                        helper.setText(R.id.tv_foot, "收起回复")
                    } else {
                        // This is the first load for a collapsed footer that still has replies to
                        // fetch.
                        clickNode(first, second, state, baseNode, helper)
                    }


                }
            }
        }
    }
}
