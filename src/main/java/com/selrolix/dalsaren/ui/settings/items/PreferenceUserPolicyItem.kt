/*
 * A settings entry holding only a title, which defaults to a fixed Chinese label.
 */
package com.selrolix.dalsaren.ui.settings.items

class PreferenceUserPolicyItem(val title: String = "用户协议") : BasePreference()
