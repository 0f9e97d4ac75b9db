/*
 * Finds the first fragment whose class is the given class or a subclass of it. It searches the
 * children of the fragment in a container of the view's activity.
 */
package com.selrolix.dalsaren.common

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

internal class FragmentUtils {

    companion object {

        fun <T : Fragment?> findChildFragment(view: View, containerId: Int, clazz: Class<T>): T? {
            // Returns null when the view's context is not itself a FragmentActivity, when the
            // container holds no fragment, or when no child matches.
            if (view.context !is FragmentActivity) {
                return null
            }
            val container: Fragment? = (view.context as FragmentActivity).supportFragmentManager.findFragmentById(containerId)
            val manager: FragmentManager = container?.childFragmentManager ?: return null
            manager.fragments.forEach {
                if (clazz.isAssignableFrom(it.javaClass)) {
                    return it as T
                }
            }
            return null
        }
    }
}
