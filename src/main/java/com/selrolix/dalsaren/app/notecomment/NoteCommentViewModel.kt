/*
 * Exposes two mutable Boolean LiveData holders, so callers can both set and observe them.
 */
package com.selrolix.dalsaren.app.notecomment

import androidx.lifecycle.MutableLiveData
import com.selrolix.dalsaren.ui.base.BaseViewModel

class NoteCommentViewModel : BaseViewModel() {

    fun getMeiyouditiao():MutableLiveData<Boolean> = meiyouditiaoLiveData

    fun getMeiyoudaxiao():MutableLiveData<Boolean> = meiyoudaxiaoLiveData

    private val meiyouditiaoLiveData = MutableLiveData<Boolean>()
    /**
     * Being var, reassigning it strands earlier callers on the old instance.
     */
    private var meiyoudaxiaoLiveData = MutableLiveData<Boolean>()

    companion object

}
