package com.selrolix.dalsaren.ui.video.usecase

/**
 * Implementers supply the speech use case; stop and speak only delegate to it.
 */
interface ITextTpSpeech {
    fun getTextToSpeech(): TextToSpeechUseCase

    fun stop() {
        getTextToSpeech().stopSpeaking()
    }

    fun speak(data: String) {
        getTextToSpeech().speak(data)
    }

}
