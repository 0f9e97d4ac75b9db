/*
 * Sealed base of home feed items, holding string timestamps, an id and a type.
 */
package com.selrolix.dalsaren.model.home

sealed class BaseFeed(
    val createTime: String,
    val releaseTime: String,
    val updateTime: String,
    val id: String,
    val type: Int
)
