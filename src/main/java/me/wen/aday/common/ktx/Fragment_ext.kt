/*
 * Stores one nullable Parcelable under the fixed "mvrx:arg" key, in a fragment's arguments, a new
 * Bundle or an existing one.
 */
package me.wen.aday.common.ktx

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * Replaces any earlier arguments and returns the same fragment for chaining.
 */
fun <T: Fragment> T.withArg(parcelable: Parcelable?) = apply {
    arguments = Bundle().apply { putParcelable("mvrx:arg", parcelable) }
}

fun argBundle(parcelable: Parcelable?) = Bundle().apply { putParcelable("mvrx:arg", parcelable) }

fun Bundle.putArg(parcelable: Parcelable?) = apply { putParcelable("mvrx:arg", parcelable) }
