package com.selrolix.dalsaren.push.router

// 通知首页Tab操作事件
class HomeTabPushRouterEvent(
    val id: String,
    isAlreadyCtEvent: Boolean = false
) : PushEvent(isAlreadyCtEvent)
