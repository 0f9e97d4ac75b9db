/*
 * Case-insensitive check of a string against the device manufacturer.
 */
package com.draberia.dalsaren.common.util

import android.os.Build

/**
 * 判断是否为同一制造商
 * 如果是同一制造商，则返回true
 */
fun String.isManufacturer(): Boolean {
    return equals(Build.MANUFACTURER, true)
}
