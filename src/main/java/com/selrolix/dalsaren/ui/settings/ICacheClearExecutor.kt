/*
 * A mixin with a confirmation dialog: confirmClearCache shows confirm and cancel buttons on the
 * activity from provideContextForDialog, and only the confirm button calls performClearCache. If
 * the activity is null, nothing is shown. The strings come from the application context, while the
 * dialog itself is attached to the activity.
 */
package com.selrolix.dalsaren.ui.settings

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

/**
 * 清理缓存的组件
 */
interface ICacheClearExecutor {
    fun confirmClearCache() {
        // A null activity means there is no window to attach to, so the request is dropped
        // silently.
        val context = provideContextForDialog() ?: return

        AlertDialog.Builder(context)
            .setMessage(LCApp.getContext().getString(R.string.preference_clear_cache_confirm))
            .setPositiveButton(
                LCApp.getContext().getString(R.string.lc_confirm)
            ) { _, _ ->
                performClearCache()
            }
            .setNegativeButton(
                LCApp.getContext().getString(R.string.lc_cancel), null
            )
            .create()
            .show()
    }

    fun performClearCache()

    fun provideContextForDialog(): Activity?
}
