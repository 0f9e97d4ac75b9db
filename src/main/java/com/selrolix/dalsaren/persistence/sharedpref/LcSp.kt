/*
 * Maps four preference areas to fixed store names and fetches the handler from SPStores on every
 * property access. The registries in this package keep the handler they receive at their own
 * initialisation.
 */
package com.selrolix.dalsaren.persistence.sharedpref

import com.lwjlol.ormkv.sp.SharedPreferencesHandler
import com.draberia.dalsaren.common.ormkv.SPStores

object LcSp {
    // user 相关
    val userStore: SharedPreferencesHandler
        get() {
            return SPStores.instance.getSharedPreferencesHandler("user")
        }

    // recipe 相关
    val recipeStore:  SharedPreferencesHandler
        get() {
            return SPStores.instance.getSharedPreferencesHandler("recipe")
        }

    // notice 相关
    val notificationStore:  SharedPreferencesHandler
        get() {
            return SPStores.instance.getSharedPreferencesHandler("dalsaren_notification")
        }

    //  config 相关，比如 url， version code 等，微调整
    val configStore: SharedPreferencesHandler
        get() {
            // LCConfigRegistry's store comes from this name; changing it would make that registry
            // use a different store name, leaving values saved under the old name unread.
            return SPStores.instance.getSharedPreferencesHandler("dalsaren_config")
        }
}
