/*
 * Holds the optional callbacks that a picture pick reports through: completion, error, and one or
 * many PictureModel results.
 */
package com.selrolix.dalsaren.util.picture

class ILaunchStateListener {
    var completeCallback: (() -> Unit)? = null
    var errorCallback: ((Throwable) -> Unit)? = null
    var singleResultCallback: ((PictureModel) -> Unit)? = null
    var multiResultCallback: ((List<PictureModel>) -> Unit)? = null
}
