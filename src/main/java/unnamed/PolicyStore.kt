package unnamed

import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry

/**
 * The accepted policies' update dates and URLs, kept in LCConfigRegistry.
 */
object PolicyStore {
    var privacyUpdateDate: String
        get() = LCConfigRegistry.privacyPolicyUpdateTime
        set(value) { LCConfigRegistry.privacyPolicyUpdateTime = value }

    var userUpdateDate: String
        get() = LCConfigRegistry.userPolicyUpdateTime
        set(value) { LCConfigRegistry.userPolicyUpdateTime = value }

    var userUrl: String
        get() = LCConfigRegistry.userPolicyUrl
        set(value) { LCConfigRegistry.userPolicyUrl = value }

    var privacyUrl: String
        get() = LCConfigRegistry.privacyPolicyUrl
        set(value) { LCConfigRegistry.privacyPolicyUrl = value }

    /** The same values by their store keys, as last saved. */
    val params: MutableMap<String, String> = HashMap()
}
