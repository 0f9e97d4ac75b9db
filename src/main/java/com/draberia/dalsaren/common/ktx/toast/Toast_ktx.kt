package com.draberia.dalsaren.common.ktx.toast

import android.widget.Toast
import androidx.annotation.StringRes
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.isMainThread

/**
 * Show toast with long duration.
 *
 * @param tag: An optional tag handed to the ToastFactory.
 */
@JvmOverloads
fun longToast(@StringRes msg: Int, tag: Any? = null) =
  showToast(BaseApplication.appContext.getString(msg), Toast.LENGTH_LONG, tag)

/**
 * Show toast with long duration.
 *
 * @param tag: An optional tag handed to the ToastFactory.
 */
@JvmOverloads
fun longToast(msg: CharSequence?, tag: Any? = null) = showToast(msg, Toast.LENGTH_LONG, tag)

/**
 * Show toast with short duration.
 *
 * @param tag: An optional tag handed to the ToastFactory.
 */
@JvmOverloads
fun toast(@StringRes msg: Int, tag: Any? = null) =
  showToast(BaseApplication.appContext.getString(msg), Toast.LENGTH_SHORT, tag)

/**
 * Show toast with short duration.
 *
 * @param tag: An optional tag handed to the ToastFactory.
 */
@JvmOverloads
fun toast(msg: CharSequence?, tag: Any? = null) = showToast(msg, Toast.LENGTH_SHORT, tag)

/**
 *
 * Show toast with the given duration.
 *
 * @param tag: An optional tag handed to the ToastFactory.
 */
@JvmOverloads
fun toast(@StringRes msg: Int, duration: Int, tag: Any? = null) =
  showToast(BaseApplication.appContext.getString(msg), duration, tag)

/**
 * Show the toast with ToastFactory at any place in the application.
 *
 * @param msg: The string of message to be shown.
 * @param duration: The duration of the toast.
 * @param tag: An optional tag handed to the ToastFactory.
 * @param factory: If necessary, a new ToastFactory can be passed in to replace the default
 * ToastFactory. This factory is only used for the display of this toast.
 */
private fun showToast(
  msg: CharSequence?,
  duration: Int,
  tag: Any?,
  factory: ToastFactory = ToastManager.toastFactory
) {
  // Null or empty messages show nothing and leave the current toast as it is.
  msg ?: return
  if (msg.isEmpty()) return
  // Off the main thread, cancel, create and show are all posted together to
  // BaseApplication.handler, so the swap of ToastManager.toast happens in one step there.
  if (!isMainThread()) {
    // The default factory was already read when showToast was called, so a later change to
    // ToastManager.toastFactory does not affect this post.
    BaseApplication.handler.post {
      ToastManager.toast?.cancel()
      ToastManager.toast = factory.create(
        context = BaseApplication.appContext,
        message = msg,
        duration = duration,
        tag = tag
      )
      ToastManager.toast?.show()
    }
  } else {
    // Cancelling first keeps the old toast from staying on screen or queued ahead of the new one.
    ToastManager.toast?.cancel()
    ToastManager.toast = factory.create(
      context = BaseApplication.appContext,
      message = msg,
      duration = duration,
      tag = tag
    )
    ToastManager.toast?.show()

  }
}
