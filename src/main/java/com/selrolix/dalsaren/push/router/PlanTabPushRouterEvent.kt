package com.selrolix.dalsaren.push.router

// 通知饭做啥Tab操作事件
class PlanTabPushRouterEvent(
    val id: String,
    isAlreadyCtEvent: Boolean = false
) : PushEvent(isAlreadyCtEvent)
