package com.selrolix.dalsaren.ui.infrastructure.av.core

import android.view.ViewGroup

/**
 * Told when a player's playback controls are shown or hidden.
 */
interface ILCControlVisibilityListener {
    fun onControlVisibilityChanged(visibility: Int, rootView: ViewGroup)
}
