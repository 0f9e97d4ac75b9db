/*
 * Settings screen for editing the current user's profile, built on BasePreferencesFragment.
 * providePreferenceItems supplies the rows, and onCreateView adds a rounded text button to the
 * action bar whose click runs updateUserProfile. That method gathers key/value pairs from the
 * adapter's profile field items and sends name and description to UserRepository off the main
 * thread. On success it caches the returned user in UserRegistry and UserRegistry2 and navigates
 * back. On an LCErrorException it shows a toast with the server message.
 */
package com.selrolix.dalsaren.ui.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.navigation.fragment.findNavController

import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRoundBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.AOSPUtils.setDelayedClickListener
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.LCErrorException
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.settings.items.BasePreference
import com.selrolix.dalsaren.ui.settings.items.PreferenceNickNameItem
import com.selrolix.dalsaren.ui.settings.items.PreferenceProfileFieldItem
import com.selrolix.dalsaren.ui.settings.items.PreferenceProfileImageItem
import com.selrolix.dalsaren.ui.settings.items.PreferenceSelfIntroItem
import com.selrolix.dalsaren.util.ioScheduler
import com.selrolix.dalsaren.util.mainScheduler
import com.selrolix.dalsaren.util.ToastUtil

class PreferenceProfileFragment : BasePreferencesFragment() {

    companion object {
        const val LEGACY_API = true
    }

    /**
     * Created on first access, in onCreateView; requireContext means it must not be touched before
     * the fragment is attached.
     */
    private val endButton by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams =
                LinearLayout.LayoutParams(ViewUtil.wrapContentLayoutParams()).apply {
                    // The 24dp right margin keeps the button clear of the action bar's end edge.
                    setMargins(0, 0, DimensionUtil.dp(24), 0)
                }
            setPadding(DimensionUtil.dp(10), DimensionUtil.dp(5), DimensionUtil.dp(10), DimensionUtil.dp(5))
            setTextColor(Color.WHITE)
            setRoundBackground(AOSPUtils.getColor(R.color.colorAccent), DimensionUtil.dpFloat(20))
            text = getString(R.string.profile_title_default)
            // Each click submits whatever the profile field rows currently hold.
            setDelayedClickListener {
                updateUserProfile()
            }
        }
    }

    @SuppressLint("CheckResult", "AutoDispose")
    private fun updateUserProfile() {
        // Only PreferenceProfileFieldItem rows contribute, and rows whose fieldPair is null are
        // skipped. A later row with the same key overwrites an earlier one.
        val items = prefAdapter.data
        val userChanges = hashMapOf<String, String>()
        items.forEach {
            if (it is PreferenceProfileFieldItem) {
                it.fieldPair()?.let { (key, value) ->
                    userChanges[key] = value
                }
            }
        }
        // With nothing collected, no request is sent and the screen stays open.
        if (userChanges.isEmpty()) {
            return
        }

        // Only the "name" and "desc" keys are read, and an absent key passes null. The image id
        // comes from the cached user, not the form. For example, collecting only ("name", "Chef")
        // calls updateProfile("Chef", currentPicIdent, null).
        UserRepository.getRepository().updateProfile(
            userChanges["name"],
            UserRegistry.getCurrentUser()?.image?.picIdent,
            userChanges["desc"]
        )
            .subscribeOn(ioScheduler())
            .observeOn(mainScheduler())
            .subscribe({
                ToastUtil.show(LCApp.appContext.getString(R.string.LCToast) + LCApp.appContext.getString(R.string.LCProfileUpdated))
                // The returned user replaces the cached one, and its fields are mirrored into
                // UserRegistry2, with a null desc or avatar stored as "".
                UserRegistry.setCurrentUser(it)
                UserRegistry2.userName = it.name
                UserRegistry2.desc = it.desc ?: ""
                UserRegistry2.mediumAvatar = it.image?.mediumRes ?: ""
                // The reply can arrive after the view is destroyed, so navigation only happens
                // while a view still exists.
                if (view != null) {
                    findNavController().popBackStack()
                }
            }, { e ->
                if (e is LCErrorException) {
                    // Errors that are not LCErrorException show no toast.
                    ToastUtil.show(LCApp.appContext.getString(R.string.LCToast) +
                            LCApp.appContext.getString(R.string.LCUpdateProfile) + ", " + e.errorMessage)
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            actionBar.addMenuView(endButton)
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        // Rebinds every row so each picks up the colors for the new mode.
        prefAdapter.notifyDataSetChanged()
    }

    /**
     * List order sets row order: image, then nickname, then self-introduction.
     */
    override fun providePreferenceItems(): List<BasePreference> {
        return listOf(
            PreferenceProfileImageItem(),
            PreferenceNickNameItem(),
            PreferenceSelfIntroItem()
        )
    }
}
