/*
 * Process-wide singleton that stores one filter string; setTag replaces it and getLabel returns
 * it, while init and release do nothing.
 */
package com.selrolix.dalsaren.dev

import android.content.Context

@Suppress("unused")
object Vision {
    /** The track log panel's filter text. */
    private var tag = ""

    fun init(context: Context) {

    }

    fun setTag(tag: String) {
        this.tag = tag
    }

    fun release(context: Context) {
    }

    fun getLabel(): String {
        return tag
    }
}
