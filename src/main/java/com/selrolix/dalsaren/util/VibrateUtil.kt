/*
 * Fires a one-shot vibration for the given milliseconds (50 by default) through the system
 * Vibrator, and does nothing if the service or the hardware is missing.
 */
package com.selrolix.dalsaren.util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.selrolix.dalsaren.config.LCApp

object VibrateUtil {
    fun vibrate(duration: Long = 50) {
        val vibrator = LCApp.app
            .getSystemService(Context.VIBRATOR_SERVICE)
            as? Vibrator ?: return
        if (vibrator.hasVibrator()) {
            // From API 26 on, the vibration uses amplitude 15 on the 1 to 255 scale; older
            // versions call the plain duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        duration,
                        15
                    )
                )
            } else {
                vibrator.vibrate(duration)
            }
        }
    }
}
