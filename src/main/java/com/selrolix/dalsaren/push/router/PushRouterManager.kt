/*
 * Owns one router per tab and keeps at most one tab event pending. Posting to either tab clears
 * both tabs first, so a new home event drops an unhandled plan event.
 */
package com.selrolix.dalsaren.push.router

class PushRouterManager constructor() {

    // 通知首页Tab操作的事件
    val homeTabRouter = PushRouterActionCase<HomeTabPushRouterEvent>()
    /**
     * Same object as homeTabRouter, typed as the listener so readers cannot post.
     */
    val homeTabListener: IPushRouterListener<HomeTabPushRouterEvent> = homeTabRouter


    // 通知饭做啥Tab操作的事件
    val planTabRouter = PushRouterActionCase<PlanTabPushRouterEvent>()
    val planTabListener: IPushRouterListener<PlanTabPushRouterEvent> = planTabRouter


    fun postPlanTabEvent(event: PlanTabPushRouterEvent) {
        clearAllEvents()
        planTabRouter.postEvent(event)
    }

    fun postHomeTabEvent(event: HomeTabPushRouterEvent) {
        clearAllEvents()
        homeTabRouter.postEvent(event)
    }

    fun clearAllEvents() {
        homeTabRouter.clearEvent()
        planTabRouter.clearEvent()
    }

}
