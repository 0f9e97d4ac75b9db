/*
 * Carries a single tab index as an immutable value with value-based equality.
 */
package com.selrolix.dalsaren.ui.main.profile

data class CurrentTabEvent(
    val index: Int
)
