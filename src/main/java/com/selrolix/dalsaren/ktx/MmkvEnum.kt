/*
 * Uses each constant's name as an MMKV key for string and boolean reads and writes; if mk is null,
 * writes are dropped and reads return "" or false, ignoring defaultValue.
 */
package com.selrolix.dalsaren.ktx

enum class MmkvEnum {
    USER_GROUP_IS_TYPE,
    USER_GROUP_TAG
}

fun MmkvEnum.encodeString(v2Enum: String) {
    MmkvKtx.mk?.encode(this.name, v2Enum)
}

fun MmkvEnum.encodeBoolean(v2Enum: Boolean) {
    MmkvKtx.mk?.encode(this.name, v2Enum)
}

fun MmkvEnum.getString(defaultValue: String = ""): String {
    return MmkvKtx.mk?.decodeString(this.name, defaultValue) ?: ""
}

fun MmkvEnum.getBoolean(defaultValue: Boolean = false): Boolean {
    return MmkvKtx.mk?.decodeBool(this.name, defaultValue) ?: false
}
