package com.selrolix.dalsaren.model

class OnCreateDraroDor(noteId: String) {
    companion object {
        const val TAG = "OnCreateDraroDor"
    }
}
