/*
 * Exposes finishEvent; NoteCommentActivity finishes whenever it receives any value.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import androidx.lifecycle.MutableLiveData

import com.selrolix.dalsaren.ui.base.BaseViewModel

class NoteCommentActivityViewModel : BaseViewModel() {
    val finishEvent = MutableLiveData<Int>()
}
