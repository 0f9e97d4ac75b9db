package com.selrolix.dalsaren.ui.video.usecase

/**
 * 懒加载的语音合成 UseCase
 */
fun lazyTtsUseCase(): Lazy<TextToSpeechUseCase> =
    lazy(LazyThreadSafetyMode.NONE) { TextToSpeechUseCase() }
