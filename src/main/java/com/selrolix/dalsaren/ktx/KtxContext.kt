/*
 * Process-wide singleton object offering an attachContext hook that takes an Android Context.
 */
package com.selrolix.dalsaren.ktx

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object KtxContext {

    fun attachContext(context: Context) {
    }
}
