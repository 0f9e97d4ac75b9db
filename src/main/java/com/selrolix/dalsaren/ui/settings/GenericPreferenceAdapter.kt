package com.selrolix.dalsaren.ui.settings

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.selrolix.dalsaren.common.DimensionUtil

/**
 * One adapter for all settings rows. Each row's class picks a view type in getItemType, and the
 * provider registered with that type draws it.
 */
class GenericPreferenceAdapter(data: List<BasePreference>? = null) : BaseProviderMultiAdapter<BasePreference>(data) {

    companion object {

        const val TYPE_PREF_CATALOG = 100
        const val TYPE_PREF_IMAGE = 101
        const val TYPE_PREFERENCE_EDITABLE = 102
        const val TYPE_PREFERENCE_LOGOUT = 103
        const val TYPE_PREFERENCE_CLEAR_CACHE = 104
        const val TYPE_PREFERENCE_FEEDBACK = 105
        const val TYPE_PREFERENCE_VERSIONCODE = 106
        const val TYPE_PREFERENCE_AUTOPLAYINWIFI = 107
        const val TYPE_PREFERENCE_SHARE_LANFAN = 108
        const val TYPE_PREFERENCE_ACCOUNT_INFO = 109
        const val TYPE_PREFERENCE_MUTE = 112
        const val TYPE_PREFERENCE_WEB = 115
        const val TYPE_PREFERENCE_PRIVACY_SETTINGS = 116
        const val TYPE_PREFERENCE_PRIVACY_SETTINGS_TURN_ON = 117
        //系统设置
        const val TYPE_PREFERENCE_PRIVACY_PERMISSION_SETTINGS = 118
        const val TYPE_PREFERENCE_PRIVACY_BLACK_LIST = 119

        /**
         * Holds pixels, not dp. 56dp is converted once, when the companion object is first
         * initialized.
         */
        private val ITEM_HEIGHT_DIP: Int = DimensionUtil.dpToPxInt(56)
        val itemHeightDip: Int
            get() = ITEM_HEIGHT_DIP
    }

    /**
     * Each provider is matched by its getItemViewType. A new row type needs both a provider here
     * and a branch in getItemType.
     */
    init {
        addItemProvider(PreferenceCatalogItemProvider())
        addItemProvider(PreferenceProfileImageItemProvider())
        addItemProvider(PreferenceProfileFieldItemProvider())
        addItemProvider(PreferenceLogoutItemProvider())
        addItemProvider(PreferenceClearCacheItemProvider())
        addItemProvider(PreferenceFeedbackItemProvider())
        addItemProvider(PreferenceLanfanItemProvider())
        addItemProvider(PreferenceVersionCodeItemProvider())
        addItemProvider(PreferenceAutoPlayItemProvider())
        addItemProvider(PreferenceAccountInfoItemProvider())
        addItemProvider(PreferenceMuteItemProvider())
        addItemProvider(PreferenceWebItemProvider())
        addItemProvider(PreferencePrivacySettingsItemProvider())
        addItemProvider(PreferenceWebItemProvider())
        addItemProvider(TurnOnPersonalizedProvider())
        addItemProvider(PermissionSettingsProvider())
        addItemProvider(BlackListProvider())

    }

    /**
     * Items of any other class get view type 0, and none of the providers shown declares 0.
     */
    override fun getItemType(data: List<BasePreference>, position: Int): Int {
        val curItem = data[position]
        return when (curItem) {
            is PreferenceCatalogItem -> TYPE_PREF_CATALOG
            is PreferenceProfileImageItem -> TYPE_PREF_IMAGE
            is PreferenceProfileFieldItem -> TYPE_PREFERENCE_EDITABLE
            is PreferenceLogoutItem -> TYPE_PREFERENCE_LOGOUT
            is PreferenceClearCacheItem -> TYPE_PREFERENCE_CLEAR_CACHE
            is PreferenceFeedbackItem -> TYPE_PREFERENCE_FEEDBACK
            is PreferenceVersionCodeItem -> TYPE_PREFERENCE_VERSIONCODE
            is PreferenceAutoplayItem -> TYPE_PREFERENCE_AUTOPLAYINWIFI
            is PreferenceMuteItem -> TYPE_PREFERENCE_MUTE
            is PreferenceShareLanfanItem -> TYPE_PREFERENCE_SHARE_LANFAN
            is PreferenceAccountInfoItem -> TYPE_PREFERENCE_ACCOUNT_INFO
            is PreferenceWebItem -> TYPE_PREFERENCE_WEB
            is PermissionSettingsItem -> TYPE_PREFERENCE_PRIVACY_SETTINGS
            is PreferencePersonalizedSwitchItem -> TYPE_PREFERENCE_PRIVACY_SETTINGS_TURN_ON
            is PreferenceSystemSettingsItem -> TYPE_PREFERENCE_PRIVACY_PERMISSION_SETTINGS
            is PreferenceBlackListItem ->TYPE_PREFERENCE_PRIVACY_BLACK_LIST
            else -> 0
        }
    }
}
