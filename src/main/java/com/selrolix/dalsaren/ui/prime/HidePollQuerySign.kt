/*
 * Delegates to the fragment's hide() to dismiss the poll-query sign.
 */
package com.selrolix.dalsaren.ui.prime

internal fun PrimePayFragment.hidePollQuerySign() {
    hide()
}
