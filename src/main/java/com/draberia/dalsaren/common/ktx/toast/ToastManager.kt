package com.draberia.dalsaren.common.ktx.toast

import android.widget.Toast

/**
 * Global record toast object.
 */
object ToastManager {
  /**
   * Used by showToast whenever no factory is passed explicitly.
   */
  internal var toastFactory: ToastFactory = ToastFactory.DEFAULT
  /**
   * Keeps the last shown toast so the next one can cancel it first.
   */
  internal var toast: Toast? = null

  /**
   * Cancel the currently displayed toast.
   */
  fun cancel() {
    toast?.cancel()
  }
}
