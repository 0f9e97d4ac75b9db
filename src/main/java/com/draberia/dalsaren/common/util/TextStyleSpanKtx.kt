package com.draberia.dalsaren.common.util

import android.graphics.Typeface
import android.text.style.StyleSpan

/**
 * The bold style span that the search rows put on the typed key.
 */
fun textStyleSpan(): StyleSpan = StyleSpan(Typeface.BOLD)
