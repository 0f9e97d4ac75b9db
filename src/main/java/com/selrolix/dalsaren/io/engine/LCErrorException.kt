/*
 * Exception carrying an integer error code, 999 unless given, and an optional message.
 */
package com.selrolix.dalsaren.io.engine

data class LCErrorException(val errorCode: Int = 999, val msg: String? = "") : Exception(msg) {
}
