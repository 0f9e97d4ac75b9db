/*
 * Default methods pass stop and speak on to the implementer's TextToSpeechUseCase.
 */
package com.selrolix.dalsaren.ui.video.usecase

interface ITextTpSpeech {
    val textToSpeech: TextToSpeechUseCase

    fun stop() {
        textToSpeech.stopSpeaking()
    }

    fun speak(data: String) {
        textToSpeech.speak(data)
    }

}
