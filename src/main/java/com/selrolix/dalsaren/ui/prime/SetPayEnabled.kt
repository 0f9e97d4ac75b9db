/*
 * Enables or disables the fragment's pay button to match value.
 */
package com.selrolix.dalsaren.ui.prime

private suspend fun PrimeFragment.setPayEnabled(value: Boolean) {
    bind.pay.isEnabled = value
}
