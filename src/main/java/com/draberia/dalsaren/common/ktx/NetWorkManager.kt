/*
 * Caches the current network type in a global field, which updateNetWork refreshes in the
 * background on the IO dispatcher.
 */
package com.draberia.dalsaren.common.ktx

import com.draberia.dalsaren.common.util.NetworkUtils
import unnamed.AppDispatchers
import unnamed.ExceptionHandler
import unnamed.createScope
import unnamed.launchTask
import unnamed.newJob

object NetWorkManager {
  /**
   * Stays NETWORK_UNKNOWN until the first refresh completes.
   */
  var networkType: NetworkUtils.NetworkType = NetworkUtils.NetworkType.NETWORK_UNKNOWN

  fun updateNetWork() {
    createScope(AppDispatchers.io + newJob() + ExceptionHandler()).launchTask {
      networkType = NetworkUtils.getNetWorkType()
    }
  }
}
