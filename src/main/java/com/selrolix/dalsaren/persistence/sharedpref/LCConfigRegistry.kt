/*
 * Keeps app-wide settings in the store named dalsaren_config, giving each value a nullable
 * in-memory field. Each getter loads its field from the store on the first read, using a fixed
 * default, and then serves the field. Each setter updates the field and writes through, but skips
 * the write when the new value equals the field. Once a field is loaded, the getter never re-reads
 * the store, so writes made to the same keys elsewhere go unseen. The developer switches at the
 * end have no field and read the store or DevRegistry on every access.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import com.lwjlol.ormkv.OrmKvHandler
import com.selrolix.dalsaren.dev.sp.DevRegistry

object LCConfigRegistry {
    /**
     * Returns the object itself, so callers using instance and callers using the object name share
     * the same cached fields.
     */
    val instance: LCConfigRegistry
        get() = this

    /**
     * Obtained once when the object is initialised; every property below reads and writes through
     * this one handler rather than asking LcSp again.
     */
    private val configStore: OrmKvHandler = LcSp.configStore

    /**
     * A null field means the value has not been loaded yet; each property below repeats this
     * pattern with its own field and key.
     */
    private var cachedUserPolicyUpdateTime: String? = null
    var userPolicyUpdateTime: String
        get() {
            if (null == cachedUserPolicyUpdateTime) {
                // The value stored under this key must be a String or the cast throws; "" is
                // passed as the default.
                cachedUserPolicyUpdateTime = configStore.get("userPolicyUpdateTime", "") as String
            }
            return cachedUserPolicyUpdateTime!!
        }
        set(value) {
            // Compares against the cached field, not the store: if the getter was never called,
            // the field is null, so the first assignment always writes, while assigning the same
            // value again skips the put.
            if (cachedUserPolicyUpdateTime == value) {
                return
            }
            cachedUserPolicyUpdateTime = value
            configStore.put("userPolicyUpdateTime", value)
        }

    private var cachedPrimePolicyUpdateTime: String? = null
    /**
     * Read-only here: nothing in this object writes this key, so the value comes only from
     * whatever was stored before the first read.
     */
    val primePolicyUpdateTime: String
        get() {
            if (null == cachedPrimePolicyUpdateTime) {
                cachedPrimePolicyUpdateTime =
                    configStore.get("primePolicyUpdateTime", "") as String
            }
            return cachedPrimePolicyUpdateTime!!
        }

    private var cachedPrivacyPolicyUpdateTime: String? = null
    var privacyPolicyUpdateTime: String
        get() {
            if (null == cachedPrivacyPolicyUpdateTime) {
                cachedPrivacyPolicyUpdateTime =
                    configStore.get("privacyPolicyUpdateTime", "") as String
            }
            return cachedPrivacyPolicyUpdateTime!!
        }
        set(value) {
            if (cachedPrivacyPolicyUpdateTime == value) {
                return
            }
            cachedPrivacyPolicyUpdateTime = value
            configStore.put("privacyPolicyUpdateTime", value)
        }

    private var cachedUserPolicyUrl: String? = null
    var userPolicyUrl: String
        get() {
            if (null == cachedUserPolicyUrl) {
                cachedUserPolicyUrl = configStore.get("userPolicyUrl", "") as String
            }
            return cachedUserPolicyUrl!!
        }
        set(value) {
            if (cachedUserPolicyUrl == value) {
                return
            }
            cachedUserPolicyUrl = value
            configStore.put("userPolicyUrl", value)
        }

    private var cachedPrimePolicyUrl: String? = null
    val primePolicyUrl: String
        get() {
            if (null == cachedPrimePolicyUrl) {
                cachedPrimePolicyUrl = configStore.get("primePolicyUrl", "") as String
            }
            return cachedPrimePolicyUrl!!
        }

    private var cachedPrivacyPolicyUrl: String? = null
    var privacyPolicyUrl: String
        get() {
            if (null == cachedPrivacyPolicyUrl) {
                cachedPrivacyPolicyUrl = configStore.get("privacyPolicyUrl", "") as String
            }
            return cachedPrivacyPolicyUrl!!
        }
        set(value) {
            if (cachedPrivacyPolicyUrl == value) {
                return
            }
            cachedPrivacyPolicyUrl = value
            configStore.put("privacyPolicyUrl", value)
        }

    private var cachedUpgradeAlreadyPopTimes: Int? = null
    /**
     * Read-only counter loaded with default 0; the stored value must be an Int for the cast to
     * succeed, and nothing in this object changes it.
     */
    val upgradeAlreadyPopTimes: Int
        get() {
            if (null == cachedUpgradeAlreadyPopTimes) {
                cachedUpgradeAlreadyPopTimes =
                    configStore.get("upgradeAlreadyPopTimes", 0) as Int
            }
            return cachedUpgradeAlreadyPopTimes!!
        }

    private var cachedUpgradeVersion: String? = null
    val upgradeVersion: String
        get() {
            if (null == cachedUpgradeVersion) {
                cachedUpgradeVersion = configStore.get("upgradeVersion", "") as String
            }
            return cachedUpgradeVersion!!
        }

    /**
     * 首次进入App标记
     */
    private var cachedIsFirstIntoApp: Boolean? = null
    /**
     * Defaults to true, so a store that has never been written reports true until false is
     * assigned; after that, both the field and the store hold false.
     */
    var isFirstIntoApp
        get() : Boolean {
            if (null == cachedIsFirstIntoApp) {
                cachedIsFirstIntoApp = configStore.get("isFirstIntoApp", true) as Boolean
            }
            return cachedIsFirstIntoApp!!
        }
        set(value) {
            if (cachedIsFirstIntoApp == value) {
                return
            }
            cachedIsFirstIntoApp = value
            configStore.put("isFirstIntoApp", value)
        }

    private var cachedSystemFontScale: Float? = null
    var systemFontScale: Float
        get() : Float {
            if (null == cachedSystemFontScale) {
                // Until a scale is assigned, the default 1.0f is returned, and that default is
                // cached without being written to the store.
                cachedSystemFontScale = configStore.get("systemFontScale", 1.0f) as Float
            }
            return cachedSystemFontScale!!
        }
        set(value) {
            if (cachedSystemFontScale == value) {
                return
            }
            cachedSystemFontScale = value
            configStore.put("systemFontScale", value)
        }

    private var cachedHomeAutoPlayVideoInWifi: Boolean? = null
    var homeAutoPlayVideoInWifi: Boolean
        get() {
            if (cachedHomeAutoPlayVideoInWifi == null) {
                cachedHomeAutoPlayVideoInWifi =
                    configStore.get("homeAutoPlayVideoInWifi", true) as Boolean
            }
            return cachedHomeAutoPlayVideoInWifi!!
        }
        set(value) {
            if (cachedHomeAutoPlayVideoInWifi == value) {
                return
            }
            cachedHomeAutoPlayVideoInWifi = value
            configStore.put("homeAutoPlayVideoInWifi", value)
        }

    private var cachedEnablePersonalized: Boolean? = null
    var enablePersonalized: Boolean
        get() {
            // Unlike the other boolean settings, this one defaults to false, so it stays off until
            // it is explicitly set to true.
            if (cachedEnablePersonalized == null) {
                cachedEnablePersonalized =
                    configStore.get("enablePersonalized", false) as Boolean
            }
            return cachedEnablePersonalized!!
        }
        set(value) {
            if (cachedEnablePersonalized == value) {
                return
            }
            cachedEnablePersonalized = value
            configStore.put("enablePersonalized", value)
        }

    /** The debug page's UETool switch. */
    var ueToolEnabled: Boolean
        get() = configStore.get("ueToolEnabled", false) as Boolean
        set(value) = configStore.put("ueToolEnabled", value)

    /** The track log panel and the test host are the developer settings that the app reads from [DevRegistry]. */
    var trackLogEnabled: Boolean
        get() = DevRegistry.isTrackLogEnabled()
        set(value) = DevRegistry.setTrackLogEnabled(value)

    /**
     * Maps onto DevRegistry's dev-mode flag rather than a key of its own; like trackLogEnabled, it
     * has no cached field, so each read calls DevRegistry afresh.
     */
    var testHostEnabled: Boolean
        get() = DevRegistry.isDevMode()
        set(value) = DevRegistry.setDevMode(value)

    /**
     * Lists the twelve cached values as name = value lines, and trimMargin strips each line up to
     * its | prefix. Calling it loads every field that has not yet been read, and the three
     * developer switches are left out.
     */
    override fun toString(): String {
        return """
  |userPolicyUpdateTime = $userPolicyUpdateTime
  |primePolicyUpdateTime = $primePolicyUpdateTime
  |privacyPolicyUpdateTime = $privacyPolicyUpdateTime
  |userPolicyUrl = $userPolicyUrl
  |primePolicyUrl = $primePolicyUrl
  |privacyPolicyUrl = $privacyPolicyUrl
  |upgradeAlreadyPopTimes = $upgradeAlreadyPopTimes
  |upgradeVersion = $upgradeVersion
  |isFirstIntoApp = $isFirstIntoApp
  |systemFontScale = $systemFontScale
  |homeAutoPlayVideoInWifi = $homeAutoPlayVideoInWifi
  |enablePersonalized = $enablePersonalized
  """.trimMargin()
    }
}
