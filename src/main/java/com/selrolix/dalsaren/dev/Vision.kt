package com.selrolix.dalsaren.dev

import android.content.Context

@Suppress("unused")
object Vision {
    fun init(context: Context) {

    }

    fun setTag(tag: String) {
    }

    fun release(context: Context) {
    }

    fun getLabel(): String {
        return ""
    }
}
