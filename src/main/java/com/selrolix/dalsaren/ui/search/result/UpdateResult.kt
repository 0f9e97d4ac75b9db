package com.selrolix.dalsaren.ui.search.result

/**一些更新的结果*/
data class UpdateResult(
    /**是否需要重新刷新数据*/
    val isRefresh: Boolean
)
