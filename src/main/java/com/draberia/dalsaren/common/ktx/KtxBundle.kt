/*
 * Extensions that pass one Parcelable between screens under a single key, which defaults to
 * BUNDLE_KEY_TAG: senders put it into an Intent extra or a fresh Fragment arguments Bundle, and
 * receivers read it back through Lazy delegates, so the lookup runs on first access, not at
 * declaration. Writer and reader must use the same key. The NonNull readers throw
 * IllegalArgumentException carrying the key when the value is missing or of another type and no
 * default is given.
 */
package com.draberia.dalsaren.common.ktx

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.util.Objects

const val BUNDLE_KEY_TAG = "BUNDLE_KEY_TAG"

/**
 * Replaces any existing arguments with a new Bundle holding only this value, and returns the same
 * fragment so the call can be chained after construction.
 */
fun <T : Fragment> T.argument(key : String = BUNDLE_KEY_TAG, value: Parcelable): T {
  return this.also {
    it.arguments = value.toFragmentBundle(key)
  }
}

inline fun <reified T> Activity.getBundle(key: String = BUNDLE_KEY_TAG, defaultValue : T? = null): Lazy<T?> {
  return lazy {
    val bundle = this@getBundle.intent?.extras?.get(key)
    // An absent or wrong-typed extra yields defaultValue rather than a ClassCastException.
    if (bundle !is T) defaultValue else bundle
  }
}

inline fun <reified T> Activity.getBundleNonNull(key: String = BUNDLE_KEY_TAG, defaultValue : T? = null): Lazy<T> {
  return lazy<T> {
    var bundle = this@getBundleNonNull.intent?.extras?.get(key)
    bundle = if (bundle !is T) defaultValue else bundle
    bundle ?: throw IllegalArgumentException(key)
  }
}

fun Intent.putBundle(value: Parcelable, key: String = BUNDLE_KEY_TAG) {
  putExtra(key, value)
}

fun Parcelable.toFragmentBundle(key: String = BUNDLE_KEY_TAG): Bundle {
  return Bundle().apply {
    putParcelable(key, this@toFragmentBundle)
  }
}

inline fun <reified T> Fragment.getBundle(key: String = BUNDLE_KEY_TAG): Lazy<T> {
  return lazy {
    val bundle = this.arguments?.get(key)
    // There is no type check here: a missing value throws NullPointerException, and a value of
    // another type fails at the cast.
    Objects.requireNonNull(bundle, "Fragment.getBundle Null?") as T
  }
}

inline fun <reified T> Fragment.getBundleNonNull(key: String = BUNDLE_KEY_TAG, defaultValue: T? = null): Lazy<T> {
  return lazy {
    var bundle = this.arguments?.get(key)
    bundle = if (bundle !is T) defaultValue else bundle
    bundle ?: throw IllegalArgumentException(key)
  }
}
