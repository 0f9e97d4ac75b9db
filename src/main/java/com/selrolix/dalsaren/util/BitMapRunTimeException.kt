/*
 * Unchecked exception whose message defaults to fixed user-facing text.
 */
package com.selrolix.dalsaren.util

class BitMapRunTimeException(override val message: String = "图片解析时出现错误,请稍后重试!"):RuntimeException(message)
