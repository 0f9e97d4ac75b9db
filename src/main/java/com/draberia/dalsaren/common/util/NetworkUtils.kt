/*
 * Reports the current connection type and, through a broadcast receiver, tells listeners when it
 * changes. The companion reads the active network from the ConnectivityManager obtained from
 * BaseApplication.mHandler and classifies it into NetworkType, checking ethernet before anything
 * else. The receiver reacts to connectivity broadcasts by re-reading networkType after a delay. It
 * notifies listeners only when the type differs from the last one it saw.
 */
package com.draberia.dalsaren.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.ktx.runOnUiThreadDelayed
import java.util.HashSet

/**
 * Network utils
 */
class NetworkUtils {
    interface OnNetworkStatusChangedListener {
        fun onNetworkConnected(networkType: NetworkType)
        fun onNetworkDisconnected()
    }

    class NetworkChangedReceiver() : BroadcastReceiver() {
        /**
         * Starts null, so the first check after creation always notifies.
         */
        private var currentType: NetworkType? = null
        private val listeners: MutableSet<OnNetworkStatusChangedListener> = HashSet()
        override fun onReceive(context: Context, intent: Intent) {
            // Every broadcast is handed to the tracking helper before the action is checked; other
            // actions are then ignored.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // Check the network type again after a short delay
                runOnUiThreadDelayed(1000L, { notifyListeners() })
            }
        }

        private fun notifyListeners() {
            val networkType = networkType
            // Repeated broadcasts that leave the type unchanged are ignored; for example, WIFI
            // followed by WIFI notifies once.
            if (currentType == networkType) {
                return
            }
            currentType = networkType
            // NETWORK_NO means disconnected. Every other type, including NETWORK_UNKNOWN, counts
            // as connected and is passed to onNetworkConnected.
            if (networkType === NetworkType.NETWORK_NO) {
                listeners.forEach(OnNetworkStatusChangedListener::onNetworkDisconnected)
            } else {
                listeners.forEach { listener: OnNetworkStatusChangedListener ->
                    listener.onNetworkConnected(
                        networkType
                    )
                }
            }
        }

        companion object {
            private val instance = NetworkChangedReceiver()
        }
    }

    /**
     * Ordered from wired through cellular generations to unknown and none; networkType returns
     * exactly one of these.
     */
    enum class NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    companion object {
        val isWifiConnected: Boolean
            get() {
                val cm =
                    BaseApplication.mHandler.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = cm.activeNetworkInfo
                // False when there is no active network or when it is not Wi-Fi.
                return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
            }

        val isEthernetConnected: Boolean
            get() {
                val cm =
                    BaseApplication.mHandler.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Asks for the ethernet network by type rather than the active one, so ethernet
                // can count as connected even when another network is active.
                val info = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                if (info == null) {
                    return false
                }
                val state = info.state ?: return false
                // CONNECTING also counts, so a link still coming up already reports true. A
                // missing info or state gives false.
                return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING
            }

        /**
         * 判断网络是否可用
         *
         * 需添加权限 `<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />`
         *
         * @return `true`: 可用<br></br>`false`: 不可用
         */
        val isNetworkConnected: Boolean
            get() {
                // False when there is no active network.
                return activeNetworkInfo?.isConnected == true
            }

        /**
         * 获取活动网络信息
         */
        val activeNetworkInfo: NetworkInfo?
            get() {
                val cm =
                    BaseApplication.mHandler.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                return cm.activeNetworkInfo
            }

        /**
         * 获取当前连接的网络类型
         */
        val networkType:NetworkType
            get() {
                // Ethernet is checked first, so it wins over an active Wi-Fi or mobile network.
                if (isEthernetConnected) {
                    return NetworkType.NETWORK_ETHERNET
                }
                val info = activeNetworkInfo
                var type:NetworkType
                // A missing or unavailable active network gives NETWORK_NO. An available network
                // that is neither Wi-Fi nor mobile gives NETWORK_UNKNOWN.
                if (info != null && info.isAvailable) {
                    if (info.type == ConnectivityManager.TYPE_WIFI) {
                        type = NetworkType.NETWORK_WIFI
                    } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                        // Mobile subtype codes are grouped by the labelled network types; for
                        // example, subtype 13 (LTE) maps to NETWORK_4G and 20 (NR) to NETWORK_5G.
                        when (info.subtype) {
                            4 /* NETWORK_TYPE_CDMA */, 1 /* NETWORK_TYPE_GPRS */, 2 /* NETWORK_TYPE_EDGE */, 7 /* NETWORK_TYPE_1xRTT */, 11 /* NETWORK_TYPE_IDEN */, 16 /* NETWORK_TYPE_GSM */ -> type =
                                NetworkType.NETWORK_2G

                            3 /* NETWORK_TYPE_UMTS */, 8, 10, 12 /* NETWORK_TYPE_EVDO_B */, 9, 14 /* NETWORK_TYPE_EHRPD */, 15 /* NETWORK_TYPE_HSPAP */, 6, 5, 17 /* NETWORK_TYPE_TD_SCDMA */ -> type =
                                NetworkType.NETWORK_3G

                            13 /* NETWORK_TYPE_LTE */, 18 /* NETWORK_TYPE_IWLAN */ -> type =
                                NetworkType.NETWORK_4G

                            20 /* NETWORK_TYPE_NR */ -> type = NetworkType.NETWORK_5G

                            else -> {
                                // Unlisted subtypes fall back to the subtype name: TD-SCDMA, WCDMA
                                // or CDMA2000, in any case, give NETWORK_3G, and anything else
                                // gives NETWORK_UNKNOWN.
                                val subtypeName = info.subtypeName
                                type = if (subtypeName.equals(
                                        "TD-SCDMA",
                                        ignoreCase = true
                                    )
                                    || subtypeName.equals(
                                        "WCDMA",
                                        ignoreCase = true
                                    )
                                    || subtypeName.equals(
                                        "CDMA2000",
                                        ignoreCase = true
                                    )
                                ) {
                                    NetworkType.NETWORK_3G
                                } else {
                                    NetworkType.NETWORK_UNKNOWN
                                }
                            }
                        }
                    } else {
                        type = NetworkType.NETWORK_UNKNOWN
                    }
                } else {
                    type = NetworkType.NETWORK_NO
                }
                return type
            }
    }
}
