/*
 * Holds optional callbacks for a media pick result: cancel, error, a list of LocalMedia, or a
 * single item.
 */
package com.selrolix.dalsaren.util.ktx

import com.luck.picture.lib.entity.LocalMedia

class ILaunchStateListener {
    var onCancel: (() -> Unit)? = null
    var onError: ((e: Throwable) -> Unit)? = null
    var onResultList: ((result: List<LocalMedia>) -> Unit)? = null
    var onResultSingle: ((result: LocalMedia) -> Unit)? = null

    companion object
}
