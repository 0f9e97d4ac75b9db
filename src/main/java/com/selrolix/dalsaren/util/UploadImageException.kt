/*
 * Runtime exception that keeps the original throwable and records the image's original and new
 * width and height in its message.
 */
package com.selrolix.dalsaren.util

class UploadImageException(
    override val message: String,
    val originalThrowable: Throwable
) : RuntimeException(message) {
    companion object {
        fun create(
            throwable: Throwable,
            w: Int, h: Int,
            newW: Int, newH: Int
        ): UploadImageException {
            // For example, message "oom" with 100, 200, 50, 100 gives
            // "Throwable-[oom]-----,originW-[100],originH-[200],W-[50],H-[100]".
            val eStr = "Throwable-[" + throwable.message + "]-----,"
            val wStr = "originW-[" + w + "],"
            val hStr = "originH-[" + h + "],"
            val newWStr = "W-[" + newW + "],"
            val newHStr = "H-[" + newH + "]"
            return UploadImageException(eStr + wStr + hStr + newWStr + newHStr, throwable)
        }
    }
}
