/*
 * Helpers for bitmap errors and JPEG encoding: reportBitmapError shows a BitMapRunTimeException's
 * message as a long toast and posts every error to Bugly. reportErrors attaches this to a
 * Flowable's error path without handling the error.
 */
package com.selrolix.dalsaren.util

import android.graphics.Bitmap
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Flowable
import java.io.ByteArrayOutputStream

fun reportBitmapError(e: Throwable) {
    if (e is BitMapRunTimeException) {
        e.message?.let { ToastUtil.showLong(it) }
    }
    CrashReport.postCatchedException(e)
}

fun <T> Flowable<T>.reportErrors(): Flowable<T> {
    return doOnError { reportBitmapError(it) }
}

/**
 * Closing a ByteArrayOutputStream has no effect, so its bytes stay readable after use.
 */
fun Bitmap.compressToStream(quality: Int = 80): ByteArrayOutputStream {
    val os = ByteArrayOutputStream()
    return os.use {
        compress(Bitmap.CompressFormat.JPEG, quality, it)
        it.flush()
        os
    }
}

fun Bitmap.toJpegBytes(): ByteArray = compressToStream().toByteArray()
