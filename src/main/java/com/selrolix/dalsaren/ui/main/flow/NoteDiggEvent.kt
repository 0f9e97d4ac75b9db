/*
 * Immutable event holding a nullable id and key, the Int i and a digg flag.
 */
package com.selrolix.dalsaren.ui.main.flow

data class NoteDiggEvent(val id: String?, val i: Int, val digg: Boolean, val key: String?)
