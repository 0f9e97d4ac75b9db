package com.selrolix.dalsaren.persistence.sharedpref

import com.lwjlol.ormkv.OrmKvHandler

/**
 * Description: Login user info config in Shared Preferences
 */
object UserRegistry2 {

    private val kvHandler: OrmKvHandler = LcSp.userStore
    /**
     * Each value is cached in memory. Null means the key has not been read from kvHandler yet.
     */
    private var isPrime: Boolean? = null
    private var sk: String? = null
    private var pushDeviceId:String?=null
    private var name: String? = null
    private var imageUrl: String? = null
    private var id: String? = null
    private var desc: String? = null

    fun setIsPrime(isPrime: Boolean) {
        // Comparing with the cache skips the store write when the value is unchanged. Before the
        // first get the cache is null, so the first set always writes.
        if (this.isPrime == isPrime) {
            return
        }

        this.isPrime = isPrime
        kvHandler["isPrime"] = isPrime
    }

    fun setSk(sk: String) {
        if (this.sk == sk) {
            return
        }

        this.sk = sk
        kvHandler["sk"] = sk
    }

    fun setPushDeviceId(pushDeviceId:String){
        if(this.pushDeviceId == pushDeviceId){
            return
        }
        this.pushDeviceId = pushDeviceId
        kvHandler["pushDeviceId"] = pushDeviceId
    }

    fun setName(name: String) {
        if (this.name == name) {
            return
        }

        this.name = name
        kvHandler["name"] = name
    }

    fun setImageUrl(imageUrl: String) {
        if (this.imageUrl == imageUrl) {
            return
        }

        this.imageUrl = imageUrl
        kvHandler["imageUrl"] = imageUrl
    }

    fun setId(id: String) {
        if (this.id == id) {
            return
        }

        this.id = id
        kvHandler["id"] = id
    }

    fun setDesc(desc: String) {
        if (this.desc == desc) {
            return
        }

        this.desc = desc
        kvHandler["desc"] = desc
    }

    fun clear() {
        // This writes the same defaults the getters fall back to, so a cleared user reads as false
        // and empty strings. pushDeviceId is not reset.
        setIsPrime(false)
        setName("")
        setId("")
        setSk("")
        setImageUrl("")
        setDesc("")
    }

    fun getIsPrime(): Boolean {
        // The value is read from the store once, with false as the default. Later calls return the
        // cache, so store writes that bypass these setters are not seen.
        if (isPrime == null) {
            isPrime = kvHandler["isPrime", false]
        }

        return isPrime!!
    }

    fun getSk(): String {
        if (sk == null) {
            sk = kvHandler["sk", ""]
        }

        return sk!!
    }

    fun getPushDeviceId():String{
        if(pushDeviceId == null){
            pushDeviceId = kvHandler["pushDeviceId",""]
        }
        return pushDeviceId!!
    }

    fun getName(): String {
        if (name == null) {
            name = kvHandler["name", ""]
        }

        return name!!
    }

    fun getImageUrl(): String {
        if (imageUrl == null) {
            imageUrl = kvHandler["imageUrl", ""]
        }

        return imageUrl!!
    }

    fun getId(): String {
        if (id == null) {
            id = kvHandler["id", ""]
        }

        return id!!
    }

    fun getDesc(): String {
        if (desc == null) {
            desc = kvHandler["desc", ""]
        }

        return desc!!
    }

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
