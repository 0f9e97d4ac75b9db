/*
 * Stores a Parcelable in a fragment's arguments under the mavericks:arg key, replacing any
 * existing arguments, and returns the fragment for chaining.
 */
package com.selrolix.dalsaren.common

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

fun createMavericksArgs(parcelable: Parcelable) = Bundle().apply { putParcelable("mavericks:arg", parcelable) }

fun <T : Fragment> T.withArgs(parcelable: Parcelable): T {
    arguments = createMavericksArgs(parcelable)
    return this
}
