/*
 * Lets any View take a compat accessibility delegate through ViewCompat, called like a member.
 */
package com.draberia.dalsaren.common.util

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat

fun View.setAccessibilityDelegate(value: AccessibilityDelegateCompat) {
    ViewCompat.setAccessibilityDelegate(this, value)
}
