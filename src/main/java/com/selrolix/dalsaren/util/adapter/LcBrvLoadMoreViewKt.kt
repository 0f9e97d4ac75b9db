/*
 * Fails a load-more page with a custom footer title, which is set only on LcBrvLoadMoreView
 * footers.
 */
@file:JvmName("LcBrvLoadMoreViewKt")

package com.selrolix.dalsaren.util.adapter

import com.chad.library.adapter.base.module.BaseLoadMoreModule

fun BaseLoadMoreModule.showLoadMoreFail(msg: String) {
    (loadMoreView as? LcBrvLoadMoreView)?.failTitle = msg
    loadMoreFail()
}
