/*
 * Compares against Build.MANUFACTURER ignoring case, so "abc" matches "ABC".
 */
package com.selrolix.dalsaren.common.util

import android.os.Build

fun String.isManufacturer(): Boolean {
    return this.equals(Build.MANUFACTURER, true)
}
