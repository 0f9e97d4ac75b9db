/*
 * Carries a noteId, with a TAG constant holding the class name.
 */
package com.selrolix.dalsaren.model

class OnCreateDraroDor(val noteId: String) {
    companion object {
        const val TAG = "OnCreateDraroDor"
    }
}
