/*
 * Adds common tracking fields to an event map: a device id, the app version code, the default time
 * zone id and a numeric user id. addParams runs the four adders on the same map and returns it,
 * and the version code is cached in the companion field.
 */
package com.selrolix.dalsaren.util.track

import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.track.ITrackParams
import java.util.TimeZone

class CommonTrackParams : ITrackParams {

  fun addVersion(map: HashMap<String, Any?>) {
    // -1 marks the cache as unset, so only the first call queries the package manager; a failed
    // lookup caches the fixed fallback instead.
    if (versionCode == -1) {
      versionCode = try {
        LCApp.appContext.packageManager
            .getPackageInfo(LCApp.appContext.packageName, 0)
            .versionCode
      } catch (e: Throwable) {
        e.printStackTrace()
        2979
      }
    }
    map["version"] = versionCode.toString()
  }

  fun addUserId(map: HashMap<String, Any?>) {
    var uId: Int? = null
    try {
      val userId = UserRegistry2.id
      // An empty id gives null, and a non-numeric id such as "abc" makes parseInt throw and leaves
      // uId null, so the key is still written with a null value.
      uId = if (userId.isEmpty()) null else Integer.parseInt(userId)
    } catch (e: Exception) {
      // 非数字的 id 不上报
    }

    map["xcf_user_id"] = uId
  }

  fun addTimezone(map: HashMap<String, Any?>) {
    map["\$timezone"] = TimeZone.getDefault().id
  }

  fun addPdid(map: HashMap<String, Any?>) {
    map["pdid"] = UserRegistry.getOrCreateDeviceId()
  }

  override fun addParams(data: HashMap<String, Any?>) = data.apply {
    addPdid(this)
    addVersion(this)
    addTimezone(this)
    addUserId(this)
  }

  companion object {
    // 缓存的版本号
    @JvmField
    var versionCode: Int = -1
  }
}
