/*
 * Carries the id of the changed note; isDelete defaults to false, which marks a newly created
 * note.
 */
package com.selrolix.dalsaren.model

//删除或新建笔记后 发送这个事件
class OnMyNoteChangedEvent(val noteId: String, val isDelete: Boolean = false) {
    companion object {
        private const val TAG = "OnCreateDraroDor"
    }
}
