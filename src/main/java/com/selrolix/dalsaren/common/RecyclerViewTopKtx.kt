package com.selrolix.dalsaren.common

import androidx.recyclerview.widget.RecyclerView

/** True when the list shows its first row in full (it cannot scroll further up). */
val RecyclerView.isAtTop: Boolean
    get() = !canScrollVertically(-1)
