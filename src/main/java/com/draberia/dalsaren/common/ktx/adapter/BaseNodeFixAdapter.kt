/*
 * Extends the node-tree adapter so that removing a row also removes its visible descendants and
 * its footer row, and so that item and child clicks go through setDebouncedClick. flattenChildren
 * rebuilds the order in which a subtree's rows appear in data. That order is each node, then its
 * descendants (for an expandable node only when it is expanded or expansion is forced), then its
 * footer. removeNode uses that list to drop descendant rows before removing the parent and footer,
 * then notifies one range. Click handlers read the holder position at click time and subtract the
 * header row, so listeners get data indices.
 */
package com.draberia.dalsaren.common.ktx.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseExpandNode as CommentListItem
import com.chad.library.adapter.base.entity.node.NodeFooterImp as FooterListItem
import com.chad.library.adapter.base.entity.node.BaseNode as ListItem
import unnamed.setDebouncedClick

abstract class BaseNodeFixAdapter :BaseNodeAdapter(nodeList = null) {

    /**
     * 获取所有层级下的ListItem
     */
    private fun flattenChildren(
        nodes: Collection<ListItem>,
        expandFlag: Boolean?
    ): List<ListItem> {
        // expandFlag true forces every expandable node open and sets isExpanded true; false keeps
        // only already expanded subtrees and then marks them collapsed; null reads isExpanded
        // without changing it.
        val result = mutableListOf<ListItem>()
        nodes.forEach {
            if (it is CommentListItem) {
                result.add(it)
                if (expandFlag == true || it.isExpanded) {
                    if (!it.childNode.isNullOrEmpty()) {
                        result.addAll(flattenChildren(it.childNode!!, expandFlag))
                    }
                }
                // isExpanded is written after the recursion, so with false the children are still
                // chosen by the old flag.
                expandFlag?.let { expand ->
                    it.isExpanded = expand
                }
            }  else {
                result.add(it)
                if (!it.childNode.isNullOrEmpty()) {
                    result.addAll(flattenChildren(it.childNode!!, expandFlag))
                }
            }

            // The footer is appended after the node's whole subtree, matching its place in data.
            if (it is FooterListItem) {
                val footerNode = (it as? FooterListItem)
                footerNode?.footerNode?.let { f ->
                    result.add(f)
                }
            }
        }
        return result
    }


    /**
     * 删除父节点的同时也将子节点全部删除
     */
    fun removeNode(position: Int) {
        // Example: an expanded node at position 2 with three visible descendants and a footer
        // removes 3 + 2 = 5 rows, notified from 2, or from 3 with a header.
        var removeChildrenCount = 0
        if (position < data.size) {
            if (position < data.size) {
                val item = data[position]
                // A collapsed expandable node has no child rows in data, so only expanded nodes or
                // plain nodes with children are flattened.
                if (!item.childNode.isNullOrEmpty()) {
                    if (item is CommentListItem) {
                        if (item.isExpanded) {
                            val childNodes = item.childNode!!
                            val flatten = flattenChildren(childNodes, expandFlag = null)
                            data.removeAll(flatten)
                            removeChildrenCount = flatten.size
                        }
                    } else {
                        val childNodes = item.childNode!!
                        val flatten = flattenChildren(childNodes, expandFlag = null)
                        data.removeAll(flatten)
                        removeChildrenCount = flatten.size
                    }
                }
            }
            // remove the node and its footer
            val item = data[position]
            val hasFooterNode = item is FooterListItem && item.footerNode != null
            if (hasFooterNode) {
                data.removeAt(position)
                data.removeAt(position)
                removeChildrenCount += 2
            } else {
                data.removeAt(position)
                removeChildrenCount += 1
            }
        }
        // The header row shifts adapter positions by one relative to data.
        notifyItemRangeRemoved(position + (if (hasHeaderLayout()) 1 else 0), removeChildrenCount)
        compatibilityDataSizeChanged(0)

    }


    /**
     * Handlers are only attached when a listener exists at bind time, but the listener is fetched
     * again on each click.
     */
    override fun bindViewClickListener(holder: BaseViewHolder, viewType: Int) {
        // item click
        getOnItemClickListener()?.apply {
            holder.itemView.setDebouncedClick {
                val pos = holder.bindingAdapterPosition
                // A holder that is being removed or not yet laid out reports NO_POSITION, so the
                // click is dropped.
                if (pos == RecyclerView.NO_POSITION) return@setDebouncedClick
                this@BaseNodeFixAdapter.getOnItemClickListener()?.onItemClick(
                    this@BaseNodeFixAdapter,
                    holder.itemView,
                    pos - (if (hasHeaderLayout()) 1 else 0)
                )
            }
        }
        // item child click
        getOnItemChildClickListener()?.apply {
            for (id in getChildClickViewIds()) {
                holder.itemView.findViewById<View?>(id)?.let {
                    // Views listed as child click ids are made clickable so that they take the
                    // click themselves.
                    if (!it.isClickable) {
                        it.isClickable = true
                    }
                    it.setDebouncedClick {
                        val pos = holder.bindingAdapterPosition
                        if (pos == RecyclerView.NO_POSITION) return@setDebouncedClick
                        this@BaseNodeFixAdapter.getOnItemChildClickListener()?.onItemChildClick(
                            this@BaseNodeFixAdapter, it,
                            pos - (if (hasHeaderLayout()) 1 else 0)
                        )
                    }
                }
            }
        }
        // The adapter's bindClick and bindChildClick hooks are still called after the handlers
        // above are set.
        bindClick(holder)
        bindChildClick(holder, viewType)
    }
}
