/*
 * Reads the privacy recommendation setting from the shared repository as LiveData, and saves a new
 * choice both to local config and to the repository inside one launchSerialIO block on
 * defaultContext.
 */
package com.selrolix.dalsaren.ui.settings.items

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.CommonRepository
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.ui.settings.data.PrivacySettings
import com.selrolix.dalsaren.util.defaultContext

@Keep
class PreferencePrivacyViewModel: BaseViewModel() {

    /**
     * Each call builds a new LiveData whose block runs on defaultContext when observed, emitting
     * one value that may be null.
     */
    fun getPrivacyRecommend(): LiveData<PrivacySettings?> = liveData(defaultContext) {
        emit(CommonRepository.instance.getPrivacySettings())
    }

    fun updatePrivacy(isRecommend: Boolean) {
        launchSerialIO(defaultContext) {
            // Store the choice locally before syncing it to the server
            LCConfigRegistry.enablePersonalized = isRecommend
            CommonRepository.instance.updatePersonalizedRecommend(isRecommend)
        }
    }
}
