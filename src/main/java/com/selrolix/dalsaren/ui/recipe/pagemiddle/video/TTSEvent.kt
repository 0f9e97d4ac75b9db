/*
 * Immutable event carrying nullable text, compared by value as a data class.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

data class TTSEvent(val text: String?)
