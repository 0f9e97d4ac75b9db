/*
 * Acts as a (Boolean) -> Unit callback that dismisses the dialog on success.
 */
package com.selrolix.dalsaren.ui.main.plan.replace

import com.selrolix.dalsaren.util.ToastUtil

/**
 * Replace Plan 结果回调
 */
class ReplacePlanResultHandler(private val fragment: ReplacePlanDialogFragment) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            fragment.dismiss()
        } else {
            // On failure the dialog stays open so the user can retry.
            ToastUtil.show("失败了,请稍后重试~")
        }
    }

}
