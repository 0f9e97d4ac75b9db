/*
 * Assembles the settings home list from login state and stored preferences. It also implements the
 * logout and cache-clear executors, giving its host activity as the dialog context.
 */
package com.selrolix.dalsaren.ui.settings

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.clearCache
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import kotlinx.coroutines.launch

/**
 * The settings home (pref_graph's start): profile and privacy pages, playback switches, cache,
 * feedback, version, and logout for a signed-in user.
 */
class PreferenceCatalogFragment : BasePreferencesFragment(), ILogoutExecutor, ICacheClearExecutor {

    /**
     * listOfNotNull drops the null slots. A signed-in user gets 9 items (account catalog, account
     * info, privacy, autoplay, mute, cache, feedback, version, logout), and a signed-out user gets
     * 6.
     */
    override fun providePreferenceItems(): List<BasePreference> {
        val loggedIn = LCConstants.isLoggedIn()
        return listOfNotNull(
            if (loggedIn) PreferenceCatalogItem(
                getString(R.string.account_info),
                R.id.action_preferenceDialogFragment_to_preferenceProfileFragment
            ) else null,
            if (loggedIn) PreferenceAccountInfoItem() else null,
            PreferenceCatalogItem(
                getString(R.string.public_security_and_privacy),
                R.id.action_preferenceCatalogFragment_to_preferencePrivacyFragment
            ),
            PreferenceAutoplayItem(autoPlay = LCConfigRegistry.homeAutoPlayVideoInWifi),
            PreferenceMuteItem(muted = RecipeRegistry.mute),
            PreferenceClearCacheItem(),
            PreferenceFeedbackItem(),
            PreferenceVersionCodeItem(),
            if (loggedIn) PreferenceLogoutItem() else null
        )
    }

    /** Clears the session on the server and here (LCApp.logout posts the logged-out event), then closes settings. */
    override fun performLogout() {
        // finish runs only after logout returns; lifecycleScope cancels the coroutine if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            LCApp.logout(needReLogin = false)
            activity?.finish()
        }
    }

    override fun performClearCache() {
        // requireContext throws if the fragment is not attached when the cache is cleared.
        requireContext().clearCache()
    }

    /**
     * Null when the fragment is not attached to an activity.
     */
    override fun provideContextForDialog(): Activity? = activity
}
