/*
 * Data class wrapping exactly one Android Intent and nothing else.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.content.Intent

data class OnIntentEvent(val intent: Intent)
