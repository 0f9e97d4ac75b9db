package com.selrolix.dalsaren.ui.main.plan

import com.draberia.dalsaren.common.ktx.toMain

/// 初始化view
suspend fun PlanFeedFragment.initViewCoroutine() {
    // The plan check runs in the caller's context; only updatePlanUi goes through toMain.
    val hasUserPlan = viewModel.checkHasUserPlan()
    toMain { updatePlanUi(hasUserPlan) }
}
