package com.selrolix.dalsaren.ui.main.plan

import com.draberia.dalsaren.common.ktx.toMain

/// 初始化view
suspend fun PlanFeedFragment.initViewCoroutine() {
    // The plan check runs in the caller's context; only the refresh goes through toMain.
    val hasUserPlan = viewModel.hasUserPlan()
    toMain(PlanRefreshAction(hasUserPlan, this))
}
