/*
 * Row that holds a title and a URL, both required with no defaults.
 */
package com.selrolix.dalsaren.ui.settings.items

class PreferenceWebItem(val title: String, val url: String) : BasePreference()
