/*
 * Immutable event carrying NoteModel items to sync for a position and from value, plus optional
 * nextCursor.
 */
package com.selrolix.dalsaren.ui.recipe.anew.event

import com.selrolix.dalsaren.model.recipe.NoteModel

data class SyncNoteDataEvent(
        val position: Int,
        val from: Int,
        val synData:List<NoteModel> = emptyList(),
        val nextCursor:String?=null,
        //同步评论数用的，默认空字符串
        val userId: String = "",
)
