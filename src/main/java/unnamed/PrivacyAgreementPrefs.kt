package unnamed

import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.LcSp

/**
 * Whether the privacy agreement shown on the splash screen still waits for the user's consent.
 * Pending until the user agrees once; kept in the config store. An install that went through
 * HomeActivity's first-launch agreement (LCConfigRegistry.isFirstIntoApp cleared) is not asked again.
 */
object PrivacyAgreementPrefs {
    private const val KEY_AGREEMENT_PENDING = "privacyAgreementPending"

    fun isAgreementPending(): Boolean =
        LcSp.configStore.get(KEY_AGREEMENT_PENDING, LCConfigRegistry.isFirstIntoApp) as Boolean

    fun setAgreementPending(pending: Boolean) {
        LcSp.configStore.put(KEY_AGREEMENT_PENDING, pending)
    }
}
