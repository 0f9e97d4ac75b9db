package com.draberia.dalsaren.common.ktx.toast

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

/**
 * Used for creating the toast.
 */
interface ToastFactory {

  /**
   * Create a toast to be displayed.
   */
  @SuppressLint("ShowToast")
  fun create(context: Context, message: CharSequence, duration: Int, tag: Any? = null): Toast

  companion object DEFAULT : ToastFactory {
    /**
     * Ignores tag and builds a plain Toast through Toast.makeText.
     */
    override fun create(context: Context, message: CharSequence, duration: Int, tag: Any?): Toast {
      return Toast.makeText(context, message, duration)
    }
  }

}
