/*
 * A settings entry with only a title, defaulting to a fixed Chinese label.
 */
package com.selrolix.dalsaren.ui.settings.items

class PreferencePrivacyPolicyItem(val title: String = "隐私协议") : BasePreference()
