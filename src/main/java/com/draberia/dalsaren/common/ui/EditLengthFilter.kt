/*
 * Caps edited text by a weighted length, counting a char as 1 when its UTF-8 form is at most 2
 * bytes and 2 otherwise, and trims each insertion to fit the remaining budget. For example "a" and
 * "é" weigh 1 and "中" weighs 2.
 */
package com.draberia.dalsaren.common.ui

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

class EditLengthFilter(private val maxLength: Int) : InputFilter {

    private fun calculateLength(str: String): Int {
        var byteLen = 0
        if (TextUtils.isEmpty(str)) {
            return byteLen
        }
        for (char in str.toCharArray()) {
            byteLen += getCharLength(char)
        }

        return byteLen
    }

    private fun getCharLength(c: Char): Int {
        // 一个字符的 UTF-8 编码超过 2 个字节时按 2 计
        return if (c.toString().toByteArray().size <= 2) {
            1
        } else {
            2
        }
    }

    private fun subStringByLength(str: String, n: Int): String {
        var result = ""
        var byteLen = 0

        for (char in str.toCharArray()) {
            // Stops at the first char that does not fit, so a weight-2 char is never half counted;
            // with n = 3, "中中" yields "中".
            if (byteLen + getCharLength(char) > n) break
            byteLen += getCharLength(char)
            result += char.toString()
        }

        return result
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Deletions arrive with an empty source, so returning "" keeps them.
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        // Dest is counted without the range being replaced.
        val currentByteLen = calculateLength(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length).toString()) // 原本text字数
        if (currentByteLen >= maxLength) {
            // Returning "" drops the whole insertion.
            return "" //表示原本已达上限
        }

        val appendLen = calculateLength(source.toString()) // 单次输入text字数
        // With maxLength 10, current weight 7 and source "中中" (weight 4), 11 exceeds 10, so the
        // source is cut to weight 3, giving "中" and a total of 9.
        return if (currentByteLen + appendLen > maxLength) { //需要截取拼接
            subStringByLength(source.toString(), maxLength - currentByteLen)
        } else { //直接拼接
            source
        }
    }
}
