/*
 * Computes the MD5 digest of a string and returns it as lowercase hex, or an empty string if MD5
 * is unavailable.
 */
package com.selrolix.dalsaren.common

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object LCryptoUtil {


    /**
     * 对字符串进行MD5加密
     */
    fun md5(str: String): String {
        try {
            val instance = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray uses UTF-8, so the hash depends on that encoding.
            instance.update(str.toByteArray())
            val digest: ByteArray = instance.digest()
            val buffer = StringBuilder()
            //把没一个byte 做一个与运算 0xff;
            for (b in digest) {
                //与运算
                var number = b.toInt() and 0xff
                var str = Integer.toHexString(number)
                // Pads single-digit hex, so byte 0x0a becomes 0a and a successful result has 32
                // characters.
                while (str.length < 2) {
                    str = "0$str"
                }
                buffer.append(str)
            }
            //标准的md5加密后的结果
            return buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }


}
