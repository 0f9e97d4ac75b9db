/*
 * Dialog fragment base that sets a dark or light background colour on its root view on each start,
 * and again on configuration changes once started. It then passes the mode to onDarkModeChanged,
 * which also runs on each dark mode event from EventBus.
 */
package com.selrolix.dalsaren.ui.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.draberia.dalsaren.common.event.OnDarkModeStateChangedEvent
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely

open class LcDialogFragment :
    DialogFragment() {

    open fun onDarkModeChanged(isDarkMode: Boolean) {}

    open fun handleUiMode() {
        val isDarkMode = DarkModelUtil.isDarkMode()
        if (isDarkMode) {
            this@LcDialogFragment.view?.setBackgroundColor("#171717".parseColorSafely())
        } else {
            this@LcDialogFragment.view?.setBackgroundColor(Color.WHITE)
        }
        onDarkModeChanged(isDarkMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event only calls the hook; the background colour is not changed here.
        EventBus.get().with(OnDarkModeStateChangedEvent::class.java).subscribe(this) {
            onDarkModeChanged(DarkModelUtil.isDarkMode())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Before STARTED this is skipped, since onStart applies the mode anyway.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            handleUiMode()
        }
    }

    override fun onStart() {
        super.onStart()
        handleUiMode()
    }
}
