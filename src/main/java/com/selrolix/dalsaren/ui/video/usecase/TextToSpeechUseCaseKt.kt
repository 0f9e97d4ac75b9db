/*
 * Supplies a lazy delegate that builds one TextToSpeechUseCase on first access.
 */
package com.selrolix.dalsaren.ui.video.usecase

import kotlin.LazyThreadSafetyMode

/**
 * NONE mode skips locking, so read the value from one thread only.
 */
fun lazyTextToSpeechUseCase() = lazy(mode = LazyThreadSafetyMode.NONE) {
    TextToSpeechUseCase()
}
