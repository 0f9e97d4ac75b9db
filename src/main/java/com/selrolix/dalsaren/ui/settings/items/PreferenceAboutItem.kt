/*
 * A settings entry carrying only a title, which has a fixed Chinese default label.
 */
package com.selrolix.dalsaren.ui.settings.items

class PreferenceAboutItem(val title: String = "关于我们") : BasePreference()
