/*
 * Wraps a Parcelable in a new Bundle under a fixed activity-argument key.
 */
package com.selrolix.dalsaren.common

import android.os.Bundle
import android.os.Parcelable

fun createActivityArgs(parcelable: Parcelable) = Bundle().apply { putParcelable("lc_baseactivity_args", parcelable) }
