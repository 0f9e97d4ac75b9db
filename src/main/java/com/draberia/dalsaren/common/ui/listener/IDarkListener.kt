/*
 * Dark-mode hooks with empty defaults that implementers override as needed, plus one shared dark
 * color.
 */
package com.draberia.dalsaren.common.ui.listener

import androidx.lifecycle.LifecycleOwner
import com.draberia.dalsaren.common.util.parseColorSafely

interface IDarkListener {


    fun eventDark(owner: LifecycleOwner) {}

    fun onDarkModeChanged(darkMode: Boolean) {}


    companion object {
        /**
         * Parsed once, when the companion object initializes.
         */
        val darkColor: Int = parseColorSafely("#171717")
    }
}
