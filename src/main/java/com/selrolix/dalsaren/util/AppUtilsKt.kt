/*
 * Replaces each control character and each code point at or above 0x7f with "?". A first scan
 * finds the first such position and returns the receiver unchanged if there is none. Otherwise an
 * okio Buffer receives the untouched prefix, then the rewritten rest.
 */
@file:JvmName("AppUtilsKt")

package com.selrolix.dalsaren.util

import okio.Buffer

fun String.escapeNonPrintable(): String {
    var needToEscape = false
    var pos = 0
    val limit = this.length
    while (pos < limit) {
        val c = this.codePointAt(pos)
        if (c <= 0x1f || c >= 0x7f) {
            needToEscape = true
            break
        }
        // charCount steps over surrogate pairs, so one supplementary code point becomes a single
        // "?".
        pos += Character.charCount(c)
    }

    if (!needToEscape) return this

    // Slow basic path.
    return Buffer().run {
        writeUtf8(this@escapeNonPrintable, 0, pos)

        while (pos < limit) {
            val c = this@escapeNonPrintable.codePointAt(pos)
            if (c <= 0x1f || c >= 0x7f) {
                writeUtf8CodePoint(0x3f) // `?` replacement character.
            } else {
                writeUtf8CodePoint(c)
            }
            pos += Character.charCount(c)
        }
        this.readUtf8()
    }
}
