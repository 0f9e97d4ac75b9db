/*
 * Keeps the logged-in user's prime flag, sk, push device id, name, image URL, id and desc in the
 * key-value store from LcSp.userStore, with an in-memory copy of each. Each getter loads its key
 * once, defaulting to false or an empty string, and then serves the copy. Each setter updates the
 * copy and writes to the store only when the new value differs from the copy. The property forms,
 * aliases and login checks all go through these getters and setters, so they share the same cache.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import com.lwjlol.ormkv.OrmKvHandler

/**
 * Description: Login user info config in Shared Preferences
 */
object UserRegistry2 {

    private val kvHandler: OrmKvHandler = LcSp.userStore
    /**
     * A null cache field means its key has not been read or written yet, and the getters use that
     * null to decide when to load from the store.
     */
    private var cachedIsPrime: Boolean? = null
    private var cachedSk: String? = null
    private var cachedPushDeviceId:String?=null
    private var cachedName: String? = null
    private var cachedImageUrl: String? = null
    private var cachedId: String? = null
    private var cachedDesc: String? = null

    /**
     * The skip compares only against the cache. If the field was never loaded, the first call
     * always writes, even when the store already holds the same value.
     */
    fun setIsPrime(isPrime: Boolean) {
        if (this.cachedIsPrime == isPrime) {
            return
        }

        this.cachedIsPrime = isPrime
        kvHandler["isPrime"] = isPrime
    }

    fun setSk(sk: String) {
        if (this.cachedSk == sk) {
            return
        }

        this.cachedSk = sk
        kvHandler["sk"] = sk
    }

    fun setPushDeviceId(pushDeviceId:String){
        if(this.cachedPushDeviceId == pushDeviceId){
            return
        }
        this.cachedPushDeviceId = pushDeviceId
        kvHandler["pushDeviceId"] = pushDeviceId
    }

    fun setName(name: String) {
        if (this.cachedName == name) {
            return
        }

        this.cachedName = name
        kvHandler["name"] = name
    }

    fun setImageUrl(imageUrl: String) {
        if (this.cachedImageUrl == imageUrl) {
            return
        }

        this.cachedImageUrl = imageUrl
        kvHandler["imageUrl"] = imageUrl
    }

    fun setId(id: String) {
        if (this.cachedId == id) {
            return
        }

        this.cachedId = id
        kvHandler["id"] = id
    }

    fun setDesc(desc: String) {
        if (this.cachedDesc == desc) {
            return
        }

        this.cachedDesc = desc
        kvHandler["desc"] = desc
    }

    /**
     * Resets six fields to false or empty, which makes isLogin return false, and leaves
     * pushDeviceId as it is. Because it goes through the setters, fields already at the reset
     * value are not rewritten.
     */
    fun clear() {
        setIsPrime(false)
        setName("")
        setId("")
        setSk("")
        setImageUrl("")
        setDesc("")
    }

    /**
     * Only the first call reads the store, with a default of false. Later calls, and any call
     * after setIsPrime, return the cached value.
     */
    fun getIsPrime(): Boolean {
        if (cachedIsPrime == null) {
            cachedIsPrime = kvHandler["isPrime", false]
        }

        return cachedIsPrime!!
    }

    fun getSk(): String {
        if (cachedSk == null) {
            cachedSk = kvHandler["sk", ""]
        }

        return cachedSk!!
    }

    fun getPushDeviceId():String{
        if (cachedPushDeviceId == null){
            cachedPushDeviceId = kvHandler["pushDeviceId",""]
        }
        return cachedPushDeviceId!!
    }

    fun getName(): String {
        if (cachedName == null) {
            cachedName = kvHandler["name", ""]
        }

        return cachedName!!
    }

    fun getImageUrl(): String {
        if (cachedImageUrl == null) {
            cachedImageUrl = kvHandler["imageUrl", ""]
        }

        return cachedImageUrl!!
    }

    fun getId(): String {
        if (cachedId == null) {
            cachedId = kvHandler["id", ""]
        }

        return cachedId!!
    }

    fun getDesc(): String {
        if (cachedDesc == null) {
            cachedDesc = kvHandler["desc", ""]
        }

        return cachedDesc!!
    }

    val instance: UserRegistry2
        get() = this

    /** Property forms of the getters and setters above, as callers use them. */
    var id: String
        /**
         * JvmName is needed because this property's accessors would otherwise compile to JVM
         * methods getId and setId, which clash with the functions of the same signatures above.
         */
        @JvmName("idValue") get() = getId()
        @JvmName("idAssign") set(value) = setId(value)

    var sk: String
        @JvmName("skValue") get() = getSk()
        @JvmName("skAssign") set(value) = setSk(value)

    var name: String
        @JvmName("nameValue") get() = getName()
        @JvmName("nameAssign") set(value) = setName(value)

    var imageUrl: String
        @JvmName("imageUrlValue") get() = getImageUrl()
        @JvmName("imageUrlAssign") set(value) = setImageUrl(value)

    var desc: String
        @JvmName("descValue") get() = getDesc()
        @JvmName("descAssign") set(value) = setDesc(value)

    var pushDeviceId: String
        @JvmName("pushDeviceIdValue") get() = getPushDeviceId()
        @JvmName("pushDeviceIdAssign") set(value) = setPushDeviceId(value)

    var isPrime: Boolean
        @JvmName("isPrimeValue") get() = getIsPrime()
        @JvmName("isPrimeAssign") set(value) = setIsPrime(value)

    /** The session token is the sk, the user id the id. */
    val token: String
        get() = getSk()

    val userId: String
        get() = getId()

    fun userId(): String = getId()

    fun getCurrentUserId(): String = getId()

    fun currentUserId(): String = getId()

    /** A VIP is a prime member. */
    val isVip: Boolean
        /**
         * The getter is renamed for the same reason: unrenamed, it would compile to a JVM method
         * isVip() and clash with the function below.
         */
        @JvmName("isVipValue") get() = getIsPrime()

    fun isVip(): Boolean = getIsPrime()

    /**
     * Returns true only when id and sk are both non-empty. For example, id "42" with sk "" gives
     * false, and after clear() both are empty.
     */
    fun isLogin(): Boolean = getId().isNotEmpty() && getSk().isNotEmpty()

    val isLoggedIn: Boolean
        get() = isLogin()

    val isGuest: Boolean
        get() = !isLogin()

    /**
     * Reads every field through its getter, so building the string loads any field not yet cached.
     */
    override fun toString(): String {
        return """|isPrime = ${getIsPrime()}
                  |name = ${getName()}
                  |id = ${getId()}
                  |sk = ${getSk()}
                  |imageUrl = ${getImageUrl()}
                  |desc = ${getDesc()}
                  |pushDeviceId = ${getPushDeviceId()}
                  """.trimMargin()
    }
}
