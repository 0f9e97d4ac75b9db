/*
 * Wraps a DiffUtil.Callback written against plain data indices so that it works on a
 * BaseQuickAdapter whose positions also include header, footer, empty and load-more rows. The two
 * size methods rebuild the adapter's row count for each data size, using public counts and private
 * adapter flags read by reflection. The two compare methods turn each adapter position back into a
 * data index and pass only data rows to the delegate. Both sizes are measured against the
 * adapter's current header, footer and flag state, so that state should not change while a diff
 * runs.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview.diff

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

/***
 *  BaseQuickAdapter adds header, footer, empty and load-more views around its data, so the positions seen by DiffUtil
 *  differ from the positions in the data list.
 *  look at the least methods: one is areItemsTheSame, one is areContentsTheSame, the other is getOldListSize, getNewListSize
 *  so, the best solution is to decorate origin DiffUtil.Callback to yield right operation when dispatchUpdates
 *
 * @see DiffUtil
 * @see DiffUtil.Callback
 */
class BaseRVAdapterDiffUtilCallback(private val delegateCallback: DiffUtil.Callback, private val adapter: BaseQuickAdapter<*, *>) :
        DiffUtil.Callback() {
    /**
     * Yields 1 only when an empty layout with children exists, the reflected mIsUseEmpty flag is
     * true (it defaults to true if unreadable) and the data is empty; otherwise 0.
     */
    private fun copyEmptyViewCount(dataSize: Int): Int {
        return if (adapter.emptyLayout == null || adapter.emptyLayout!!.childCount == 0) {
            0
        } else if (!reflectGetBoolean(adapter, "mIsUseEmpty", true)) {
            0
        } else {
            if (dataSize == 0) {
                1
            } else {
                0
            }
        }
    }

    private fun copyItemCount(dataSize: Int): Int {
        var count: Int
        // While the empty view shows, data and load-more rows are absent, and headers or footers
        // count only if their flag allows them beside the empty view.
        if (copyEmptyViewCount(dataSize) == 1) {
            // 加入Empty项
            count = 1
            val mHeadAndEmptyEnable = reflectGetBoolean(adapter, "mHeadAndEmptyEnable", false)
            val mFootAndEmptyEnable = reflectGetBoolean(adapter, "mFootAndEmptyEnable", false)
            if (mHeadAndEmptyEnable && adapter.headerLayoutCount != 0) {
                ++count
            }
            if (mFootAndEmptyEnable && adapter.footerLayoutCount != 0) {
                ++count
            }
        } else {
            // Example: 1 header layout, 1 footer layout, 5 items and an active load-more row give
            // 5 + 1 + 1 + 1 = 8.
            count = dataSize + adapter.headerLayoutCount + adapter.footerLayoutCount
            count += copyLoadMoreViewCount(dataSize)
        }
        return count
    }

    /**
     * counts the load-more view from the adapter's fields, read via reflection
     */
    private fun copyLoadMoreViewCount(dataSize: Int): Int {
        // The listener is only compared with null, so its declared type does not matter here.
        val mLoadMoreListener = reflectGetObject<Void?>(adapter, "mRequestLoadMoreListener", null)
        val mNextLoadEnable = reflectGetBoolean(adapter, "mNextLoadEnable", false)
        val mLoadMoreView = reflectGetObject<BaseLoadMoreView?>(adapter, "mLoadMoreView", null)
        return if (mLoadMoreListener == null || !adapter.loadMoreModule.isEnableLoadMore) {
            0
        } else {
            // With further loading turned off and a load-more view set, no load-more row is
            // counted; otherwise one is counted only for non-empty data.
            if (!mNextLoadEnable && mLoadMoreView != null) {
                0
            } else {
                if (dataSize == 0) {
                    0
                } else {
                    1
                }
            }
        }
    }

    /**
     * Returns -1 for any row without a data index: the empty view, or a position past the data
     * (footer or load-more).
     */
    private fun getDelegatePosition(position: Int, delegateSize: Int): Int {
        return if (copyEmptyViewCount(delegateSize) == 1) {
            -1
        } else if (position - adapter.headerLayoutCount < delegateSize) {
            position - adapter.headerLayoutCount
        } else {
            -1
        }
    }

    private fun reflectGetBoolean(adapter: BaseQuickAdapter<*, *>, fieldName: String, defaultValue: Boolean): Boolean {
        var value = defaultValue
        try {
            // Only fields declared on BaseQuickAdapter itself are searched; a missing or
            // unreadable field prints its stack trace and the default is returned.
            val field = BaseQuickAdapter::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            value = field.getBoolean(adapter)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return value
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> reflectGetObject(adapter: BaseQuickAdapter<*, *>, fieldName: String, defaultValue: T): T {
        var value = defaultValue
        try {
            val field = BaseQuickAdapter::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            value = field[adapter] as T
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return value
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val i = getDelegatePosition(oldItemPosition, delegateCallback.oldListSize)
        val j = getDelegatePosition(newItemPosition, delegateCallback.newListSize)
        // A negative index marks a header, footer, empty or load-more row, and those never match,
        // so DiffUtil does not pair them.
        return if (i < 0 || j < 0) {
            false
        } else delegateCallback.areContentsTheSame(i, j)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val i = getDelegatePosition(oldItemPosition, delegateCallback.oldListSize)
        val j = getDelegatePosition(newItemPosition, delegateCallback.newListSize)
        return if (i < 0 || j < 0) {
            false
        } else delegateCallback.areItemsTheSame(i, j)
    }

    /**
     * Both sizes are rebuilt on each call from the delegate's data size and the adapter's current
     * state.
     */
    override fun getNewListSize(): Int {
        return copyItemCount(delegateCallback.newListSize)
    }

    override fun getOldListSize(): Int {
        return copyItemCount(delegateCallback.oldListSize)
    }
}
