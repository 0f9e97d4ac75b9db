package com.selrolix.dalsaren.track

/**
 * SensorsTrack passes a fresh empty map each time it builds dynamic super properties.
 */
interface ITrackParams {
    // Fills the properties sent along with every tracked event
    fun addParams(properties: HashMap<String, Any?>): HashMap<String, Any?>
}
