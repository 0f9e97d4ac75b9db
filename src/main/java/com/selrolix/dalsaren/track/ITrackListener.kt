/*
 * Defines a tracking sink that takes a user id and JSON event parameters.
 */
package com.selrolix.dalsaren.track

import org.json.JSONObject

interface ITrackListener {

    fun setUserId(id: String)

    fun trackEvent(paramsObj: JSONObject)

    fun setUserIdAndTrack(id: String, paramsObj: JSONObject){
        setUserId(id)
        trackEvent(paramsObj)
    }

}
