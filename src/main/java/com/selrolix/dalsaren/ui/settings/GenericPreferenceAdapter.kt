/*
 * Multi-type adapter for settings rows. getItemType turns each BasePreference subclass into an
 * integer view type, and the provider registered in init with the matching itemViewType inflates
 * and binds that row. Adding a new row kind needs three matching edits: a constant, a branch in
 * getItemType and an addProvider call.
 */
package com.selrolix.dalsaren.ui.settings

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.common.DimensionUtil

/**
 * The incoming list is copied into a mutable list for the base adapter. A null argument is passed
 * on as null.
 */
class GenericPreferenceAdapter(data: List<BasePreference>? = null) : BaseProviderMultiAdapter<BasePreference>(data?.toMutableList()) {

    companion object {

        /**
         * Each constant is a view type. A provider's itemViewType must return exactly one of these
         * for its rows to be drawn.
         */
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
         * Although named dip, this holds pixels: 56dp is converted once when the companion is
         * first loaded.
         */
        private val ITEM_HEIGHT_DIP: Int = DimensionUtil.dpToPxInt(56)
        val itemHeightDip: Int
            get() = ITEM_HEIGHT_DIP
    }

    /**
     * Registration order does not decide routing; lookup goes by each provider's itemViewType.
     */
    init {
        addProvider(PreferenceCatalogItemProvider())
        addProvider(PreferenceProfileImageItemProvider())
        addProvider(PreferenceProfileFieldItemProvider())
        addProvider(PreferenceLogoutItemProvider())
        addProvider(PreferenceClearCacheItemProvider())
        addProvider(PreferenceFeedbackItemProvider())
        addProvider(PreferenceLanfanItemProvider())
        addProvider(PreferenceVersionCodeItemProvider())
        addProvider(PreferenceAutoPlayItemProvider())
        addProvider(PreferenceAccountInfoItemProvider())
        addProvider(PreferenceMuteItemProvider())
        addProvider(PreferenceWebItemProvider())
        addProvider(PreferencePrivacySettingsItemProvider())
        addProvider(PreferenceWebItemProvider())
        addProvider(TurnOnPersonalizedProvider())
        addProvider(PermissionSettingsProvider())
        addProvider(BlackListProvider())

    }

    /** Each provider draws one BasePreference subclass; the adapter picks it by view type. */
    @Suppress("UNCHECKED_CAST")
    private fun addProvider(provider: BaseItemProvider<out BasePreference>) =
        addItemProvider(provider as BaseItemProvider<BasePreference>)

    /**
     * This resolves the row type with is-checks on the item's class. An item of any subclass not
     * listed falls through to 0.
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
