/*
 * Immutable pair of an Android Intent and an extra string.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.content.Intent

data class IntentBundle(
    val intent: Intent,
    val extra: String
)
