package com.selrolix.dalsaren.util

//recyclerView在y轴的滚动事件
data class OnPinRecyclerViewScrollEvent(
    val dy: Int
)
