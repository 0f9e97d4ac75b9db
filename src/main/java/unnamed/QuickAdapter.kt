package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

/** A BRVAH list adapter of items of type [T]. */
typealias QuickAdapter<T> = BaseQuickAdapter<T, *>
