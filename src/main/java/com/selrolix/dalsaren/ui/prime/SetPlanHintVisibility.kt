/*
 * True shows the plan hint; false makes it GONE, taking no space.
 */
package com.selrolix.dalsaren.ui.prime

import android.view.View.GONE
import android.view.View.VISIBLE

private suspend fun PrimeFragment.setPlanHintVisibility(value: Boolean) {
    bind.planHint.visibility = if(value) VISIBLE else GONE
}
