/*
 * Activity base that adds an IResumeUseCase lifecycle observer in onCreate and owns one lazily
 * built LoadingDialog, which showLoading shows or hides on the UI thread and onDestroy dismisses.
 */
package com.draberia.dalsaren.common.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.draberia.dalsaren.common.ui.listener.IReentryResume
import com.draberia.dalsaren.common.ui.listener.IResumeUseCase
import kotlin.LazyThreadSafetyMode.NONE

/**
 *
 * activity 基类
 *
 */
open class BasicActivity @JvmOverloads constructor(
    contentLayoutId: Int = 0
) : AppCompatActivity(contentLayoutId), IReentryResume {

    /**
     * Built without locking on first access, which happens in onCreate.
     */
    private val baseActivityUseCase by lazy(NONE) { IResumeUseCase(this) }
    private val loadingDialog by lazy(NONE) { LoadingDialog(this) }
    override fun firstResume() = super.firstResume()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(baseActivityUseCase)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading loadingDialog here builds the dialog if it was never shown.
        loadingDialog.dismiss()
    }

    override fun retryResume() = super.retryResume()

    open fun showLoading(show: Boolean) {
        // The check runs on the calling thread before posting; once the activity is finishing or
        // destroyed the request is dropped.
        if (!(isDestroyed || isFinishing)) {
            runOnUiThread {
                if (show) {
                    loadingDialog.show()
                } else {
                    loadingDialog.dismiss()
                }
            }
        }
    }

}
