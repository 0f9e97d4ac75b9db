package com.selrolix.dalsaren.ui.infrastructure.recyclerview.diff

import android.util.SparseIntArray

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.Collections

/******
 *  for singular-view-type list like List<String> List of string; List of MyViewData etc...
 *  the list sizes and empty-view counts are measured by temporarily putting each list into the adapter's data,
 *  so header, footer and empty views are taken into account.
 *  subclasses only decide how two items compare: [compareItems] and [compareContents].
 */
abstract class SmartRVAdapterDiffUtilCallback<T>(private val oldList: List<T>, private val newList: List<T>, private val adapter: BaseQuickAdapter<T, *>) : DiffUtil.Callback() {
    /**
     * Results are cached per list under OLD or NEW. -1 marks a value not yet measured, since real
     * counts are never negative.
     */
    private val listSizeStore = SparseIntArray()
    private val emptyViewCountStore = SparseIntArray()

    /**
     * Swaps adapter.data for the given list, reads the empty layout and restores the old data. The
     * copy must be taken before clear(), which would otherwise empty it. This returns the child
     * count, not just 0 or 1.
     */
    private fun adapterGetEmptyViewCount(newList: List<T>): Int {
        val currentDataCopy: List<T> = Collections.unmodifiableList(ArrayList(adapter.data))
        adapter.data.clear()
        adapter.data.addAll(newList)
        val emptyViewCount = if (adapter.emptyLayout == null) 0 else adapter.emptyLayout!!.childCount
        adapter.data.clear()
        adapter.data.addAll(currentDataCopy)
        return emptyViewCount
    }

    private fun adapterGetListSize(newList: List<T>): Int {
        val currentDataCopy: List<T> = Collections.unmodifiableList(ArrayList(adapter.data))
        adapter.data.clear()
        adapter.data.addAll(newList)
        // itemCount is read with the test list in place, so it includes header, footer and empty
        // rows.
        val listSize = adapter.itemCount
        adapter.data.clear()
        adapter.data.addAll(currentDataCopy)
        return listSize
    }

    /**
     *  maps an adapter position to an index of testList: -1 while the empty view shows, -2 for a header, -3 past the data
     */
    private fun getDelegatePosition(itemPosition: Int, listType: Int, testList: List<T>): Int {
        var idx = -1
        if (emptyViewCountStore[listType, -1] < 0) {
            val emptyViewCount = adapterGetEmptyViewCount(testList)
            emptyViewCountStore.put(listType, emptyViewCount)
        }
        val emptyViewCount = emptyViewCountStore[listType]
        // Only a count of exactly 1 with an empty list means the empty view is showing. Anything
        // else falls through to position mapping.
        if (emptyViewCount == 1 && testList.isEmpty()) {
            idx = -1
        } else {
            if (itemPosition < adapter.headerLayoutCount) {
                idx = -2
            } else {
                val delegateItemPosition = itemPosition - adapter.headerLayoutCount
                if (delegateItemPosition >= testList.size) {
                    idx = -3
                } else {
                    idx = delegateItemPosition
                }
            }
        }
        return idx
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItemDelegatePosition = getDelegatePosition(oldItemPosition, OLD, oldList)
        val newItemDelegatePosition = getDelegatePosition(newItemPosition, NEW, newList)
        // Requires both positions to be data rows or both to be decoration rows. Two decoration
        // rows match when their codes are equal, so a header matches a header (-2 == -2).
        return if ((newItemDelegatePosition >= 0 || oldItemDelegatePosition < 0) && (newItemDelegatePosition < 0 || oldItemDelegatePosition >= 0)) {
            if (newItemDelegatePosition < 0 && oldItemDelegatePosition < 0) {
                newItemDelegatePosition == oldItemDelegatePosition
            } else compareItems(oldList[oldItemDelegatePosition], newList[newItemDelegatePosition])
        } else false
    }

    abstract fun compareItems(oldItem: T, newItem: T): Boolean

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItemDelegatePosition = getDelegatePosition(oldItemPosition, OLD, oldList)
        val newItemDelegatePosition = getDelegatePosition(newItemPosition, NEW, newList)
        // A negative product means one side is a data row and the other a decoration row.
        return if (newItemDelegatePosition * oldItemDelegatePosition < 0) {
            false
        } else if (newItemDelegatePosition >= 0 || oldItemDelegatePosition >= 0) {
            compareContents(oldList[oldItemDelegatePosition], newList[newItemDelegatePosition])
        } else {
            newItemDelegatePosition == oldItemDelegatePosition
        }
    }

    abstract fun compareContents(oldItem: T, newItem: T): Boolean

    override fun getOldListSize(): Int {
        // Cached, so the adapter data is swapped only once per list however often DiffUtil asks.
        if (listSizeStore[OLD, -1] < 0) {
            val listSize = adapterGetListSize(oldList)
            listSizeStore.put(OLD, listSize)
        }
        return listSizeStore[OLD]
    }

    override fun getNewListSize(): Int {
        if (listSizeStore[NEW, -1] < 0) {
            val listSize = adapterGetListSize(newList)
            listSizeStore.put(NEW, listSize)
        }
        return listSizeStore[NEW]
    }

    companion object {
        /**
         * Keys into listSizeStore and emptyViewCountStore.
         */
        private const val OLD = 0
        private const val NEW = 1;
    }
}
