/*
 * Holds the optional callbacks that a gallery launch reports to (cancel, one image, several images
 * or an error), plus the single-image count and the default multi-image limit.
 */
package com.selrolix.dalsaren.util.expand

import com.luck.picture.lib.entity.LocalMedia

class ILaunchStateListener {
    companion object {
        /**
         * 单图模式图片数量
         */
        const val PICTURE_SELECTOR_MIN = 1

        /**
         * 多图模式最大图片数量
         */
        const val PICTURE_SELECTOR_MAX = 4
    }

    /**
     * 取消选择
     */
    var onCancel: (() -> Unit)? = null

    /**
     * 单图模式
     */
    var onSingleResult: ((LocalMedia) -> Unit)? = null

    /**
     * 多图模式
     */
    var onMultiResult: ((List<LocalMedia>) -> Unit)? = null

    /**
     * 异常
     */
    var error : ((Throwable) -> Unit)? = null
}
