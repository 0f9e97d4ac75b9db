/*
 * Runs a block on the main thread, directly when already there, otherwise posted through the
 * application's main handler.
 */
package com.draberia.dalsaren.common.ktx

import android.os.Looper

import com.draberia.dalsaren.common.BaseApplication

/**
 * 是否是主线程
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper() == Looper.myLooper()
}

fun toAppMain(block: () -> Unit) {
    if (!isMainThread()) {
        // Posting defers the block, so an off-main-thread caller returns before it runs.
        BaseApplication.mainHandler().post {
            block()
        }
    } else {
        block()
    }
}
