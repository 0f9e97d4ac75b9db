/*
 * Handles a like tap on a note from the profile screen. It stops when checkLogin fails, asks
 * ProfileViewModel to toggle the like with the caller's callback, then may report a tracking
 * event.
 */
package com.selrolix.dalsaren.ui.main.profile.usecase

import android.content.Context
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.dalsaren.ui.main.profile.viewmodel.ProfileViewModel
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil

/**
 * 点赞操作用例
 */
class DiggUseCase {

    /**
     * 点赞动态
     */
    fun diggNote(
        context: Context,
        note: NoteModel,
        viewModel: ProfileViewModel,
        callback: () -> Unit
    ) {
        // Not logged in: nothing is toggled or tracked.
        if (!checkLogin(context)) {
            return
        }
        
        viewModel.toggleNoteDigg(note, callback)

        // 动态当前为未点赞状态时上报
        if (!note.digg) {
            TrackUtil.trackDiggNote(note.noteId, "user_detail")
        }
    }
}
