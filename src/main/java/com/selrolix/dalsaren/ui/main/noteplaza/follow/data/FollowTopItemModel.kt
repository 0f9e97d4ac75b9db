/*
 * Immutable value of type, image and name strings plus a dot flag.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow.data

data class FollowTopItemModel(
        val type: String,
        val image: String,
        val name: String,
        val dot: Boolean = false
)
