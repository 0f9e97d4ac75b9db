/*
 * Data for the follow header: an id, the item list that FollowTopView renders, and a Long named
 * dark.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow

import com.selrolix.dalsaren.ui.main.noteplaza.follow.data.FollowTopItemModel

data class FollowTopModel(
    val id: String,
    val list: List<FollowTopItemModel>,
    val dark: Long)
