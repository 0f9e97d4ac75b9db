/*
 * Row model pairing a display title with the URL that opens when the row is tapped.
 */
package com.selrolix.dalsaren.ui.settings

class PreferenceWebItem(
    val title: String,
    val url: String
): BasePreference()
