/*
 * Chooses whether a binding inflates a new layout or binds an existing view.
 */
package com.draberia.dalsaren.common.ktx

enum class Mode {
    Inflate,    // 通过LayoutInflater.inflate()绑定布局
    Bind        // 通过ViewBinding的bind()静态方法绑定布局
}
