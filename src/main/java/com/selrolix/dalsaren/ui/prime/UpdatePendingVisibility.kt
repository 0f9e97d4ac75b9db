/*
 * Shows the pending view only when the Async is a z02 instance; any other state sets GONE.
 */
package com.selrolix.dalsaren.ui.prime

import android.view.View.GONE
import android.view.View.VISIBLE
import com.airbnb.mvrx.Async
import unnamed.PrimeItem
import unnamed.z02

private suspend fun PrimeFragment.updatePendingVisibility(async: Async<List<PrimeItem>>) {
    bind.pending.visibility = if(async is z02) VISIBLE else GONE
}
