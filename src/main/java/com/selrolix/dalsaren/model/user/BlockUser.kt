/*
 * Pairs a User with a Long darkValue that defaults to zero.
 */
package com.selrolix.dalsaren.model.user

data class BlockUser(
    val user: User,
    val darkValue: Long = 0L
)
