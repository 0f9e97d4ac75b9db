/*
 * Clears the loading state, then shows the given message as a long toast.
 */
package com.selrolix.dalsaren.ui.prime

import com.selrolix.dalsaren.util.ToastUtil

internal fun PrimePayFragment.showPayFailure(message: String) {
    showLoading(false)
    ToastUtil.showLong(message)
}
