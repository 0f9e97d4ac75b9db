/*
 * Speaks a text through the dialog's host activity when that activity implements ITextTpSpeech,
 * and silently does nothing otherwise; invoke just forwards to speakText.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech

class StepPlayerSpeaker(private val fragment: RecipeDetailDialogFragment) : (String) -> Unit {

    override fun invoke(speech: String) {
        speakText(speech)
    }

    fun speakText(speech: String) {
        var tpSpeech: ITextTpSpeech? = null
        fragment.requireActivity().apply {
            if (this is  ITextTpSpeech) {
                tpSpeech = this
            }
        }
        tpSpeech?.speak(speech)
    }
}
