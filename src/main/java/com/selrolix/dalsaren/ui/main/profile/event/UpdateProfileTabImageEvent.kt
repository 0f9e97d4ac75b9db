/*
 * Carries a single URL string as an immutable data-class payload.
 */
package com.selrolix.dalsaren.ui.main.profile.event

data class UpdateProfileTabImageEvent(val url: String)
