/*
 * Mutable event value carrying a tab position, which defaults to zero.
 */
package com.selrolix.dalsaren.ui.main.noteplaza

data class OnPlazaTabSelectEvent(
        var position: Int = 0
)
