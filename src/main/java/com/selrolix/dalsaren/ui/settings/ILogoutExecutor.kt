/*
 * A mixin for logging out: confirmLogout shows a title and message on the activity from
 * provideContextForDialog, and performLogout runs only when the confirm button is pressed. Cancel
 * just closes the dialog. Returning null from provideContextForDialog skips the dialog entirely.
 * The strings are read from the application context.
 */
package com.selrolix.dalsaren.ui.settings

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

/**
 * 登出组件
 */
interface ILogoutExecutor {
    fun confirmLogout() {
        val context = provideContextForDialog() ?: return

        AlertDialog.Builder(context)
            .setTitle(
                LCApp.getContext().getString(R.string.preference_logout_confirm)
            )
            .setMessage(
                LCApp.getContext().getString(R.string.preference_logout_message) + LCApp.getContext().getString(com.umeng.R.string.app_name)
            )
            .setPositiveButton(LCApp.getContext().getString(R.string.lc_confirm)) { _, _ ->
                performLogout()
            }
            .setNegativeButton(
                LCApp.getContext().getString(R.string.lc_cancel), null
            )
            .create()
            .show()
    }

    fun performLogout()

    fun provideContextForDialog(): Activity?
}
