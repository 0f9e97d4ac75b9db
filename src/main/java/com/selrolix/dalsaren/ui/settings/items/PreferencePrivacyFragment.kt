/*
 * Shows the privacy settings screen as three preference rows, each of which is handled by its type
 * when clicked. The system row opens the app settings. The switch row toggles personalized
 * recommendations through the view model. Any other row opens the blacklist once login is
 * confirmed. A LiveData observer then syncs the server's personalized flag into LCConfigRegistry
 * and into the switch row.
 */
package com.selrolix.dalsaren.ui.settings.items

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.ui.settings.BasePreference
import com.selrolix.dalsaren.ui.settings.BasePreferencesFragment
import com.selrolix.dalsaren.ui.settings.PreferenceBlackListItem
import com.selrolix.dalsaren.ui.settings.PreferencePersonalizedSwitchItem
import com.selrolix.dalsaren.ui.settings.PreferenceSystemSettingsItem
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.AppUtils

@Keep
class PreferencePrivacyFragment : BasePreferencesFragment() {
    val viewModel: PreferencePrivacyViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBar?.setTitleText(AOSPUtils.getString(R.string.public_security_and_privacy))
        prefAdapter.setOnItemClickListener { adapter, view, position ->
            when (val preferenceItem = prefAdapter.data[position]) {
                is PreferenceSystemSettingsItem -> {
                    AppUtils.openAppSettings()
                }
                is PreferencePersonalizedSwitchItem -> {
                    // The switch is flipped in the clicked row's view, and that new checked value
                    // is what gets sent to the view model.
                    val checkBox = view.findViewById<SwitchCompat>(R.id.layout_setting_switch_tv)
                    checkBox.isChecked = !checkBox.isChecked
                    viewModel.updatePrivacy(checkBox.isChecked)
                }
                else -> {
                    // Navigation only happens when checkLogin returns true.
                    if (checkLogin(requireActivity())) {
                        findNavController().navigate(R.id.settings_to_blacklist_action)
                    }
                }

            }
        }
        viewModel.getPrivacyRecommend().observe(viewLifecycleOwner) {
            // Null values from the observed data are ignored.
            it ?: return@observe
            if (prefAdapter.data.isNotEmpty()) {
                val prefEnable = LCConfigRegistry.enablePersonalized
                // The config and the row are only touched when the server value differs from the
                // stored flag, so an unchanged value causes no rebind.
                if (prefEnable != it.personalizedRecommend) {
                    LCConfigRegistry.enablePersonalized = it.personalizedRecommend
                    // Index 1 depends on providePreferenceItems listing the switch second.
                    when(prefAdapter.data[1]) {
                        is PreferencePersonalizedSwitchItem -> {
                            // The row gets a new item, and only that one position is redrawn.
                            prefAdapter.data[1] =  PreferencePersonalizedSwitchItem(checked = it.personalizedRecommend)
                            prefAdapter.notifyItemChanged(1)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * The order of this list fixes the row positions that the observer relies on.
     */
    override fun providePreferenceItems(): List<BasePreference> =
        listOf(
            PreferenceSystemSettingsItem(),
            PreferencePersonalizedSwitchItem(checked = LCConfigRegistry.enablePersonalized),
            PreferenceBlackListItem()
        )
}
