/*
 * Shows short or long toasts from any thread: off the main thread the work is posted to
 * BaseApplication.handler, and on it the toast is shown at once. Each call builds a fresh Toast,
 * sets its duration and text, then shows it through ShadowToast.show. Empty messages are ignored.
 */
package com.selrolix.dalsaren.util

import android.widget.Toast
import com.didiglobal.booster.instrument.ShadowToast
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.isMainThread
import com.selrolix.dalsaren.config.LCApp

object ToastUtil {
    /**
     * Returns the object itself, giving Java callers singleton-style access.
     */
    val instance: ToastUtil
        get() = this

    /**
     * The lock covers only posting or showing; a posted block runs later on the main thread,
     * outside the lock.
     */
    @Synchronized
    fun showLong(message: String) {
        if (message.isEmpty()) return
        if (!isMainThread()) {
            BaseApplication.handler.post {
                val toast = makeToast()
                toast.duration = Toast.LENGTH_LONG
                toast.setText(message)
                ShadowToast.show(toast)
            }
        } else {
            val toast = makeToast()
            toast.duration = Toast.LENGTH_LONG
            toast.setText(message)
            ShadowToast.show(toast)
        }
    }

    @Synchronized
    fun show(message: String) {
        if (message.isEmpty()) return
        if (!isMainThread()) {
            BaseApplication.handler.post {
                val toast = makeToast()
                toast.duration = Toast.LENGTH_SHORT
                toast.setText(message)
                ShadowToast.show(toast)
            }
        } else {
            val toast = makeToast()
            toast.duration = Toast.LENGTH_SHORT
            toast.setText(message)
            ShadowToast.show(toast)
        }
    }

    /**
     * The toast is built with empty text and short duration, and callers overwrite both before
     * showing it.
     */
    private fun makeToast(): Toast {
        return Toast.makeText(LCApp.app, "", Toast.LENGTH_SHORT)
    }
}
