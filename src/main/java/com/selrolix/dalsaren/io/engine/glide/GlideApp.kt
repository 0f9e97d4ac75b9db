/*
 * Thin wrappers over Glide.with, so callers get a RequestManager whose requests follow the
 * lifecycle of the activity, fragment or view passed in, or the application's lifetime for a
 * context that is not an activity.
 */
package com.selrolix.dalsaren.io.engine.glide

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry to Glide's request managers, bound to the lifecycle of what is passed in.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(activity: FragmentActivity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)

    /**
     * The named variants repeat the overloads above and let a caller choose the target explicitly;
     * withFragment given an activity binds to that activity, not to a fragment.
     */
    @JvmStatic
    fun withContext(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun withFragment(fragment: Fragment): RequestManager = Glide.with(fragment)

    @JvmStatic
    fun withFragment(activity: FragmentActivity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun withView(view: View): RequestManager = Glide.with(view)
}
