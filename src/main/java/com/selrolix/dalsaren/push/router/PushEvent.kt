package com.selrolix.dalsaren.push.router

// 所有推送操作事件的基类
open class PushEvent(
    var isAlreadyCtEvent: Boolean = false
)
