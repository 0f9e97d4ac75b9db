/*
 * Prime status with an expiry time that is kept as a raw string.
 */
package com.selrolix.dalsaren.model.user

import com.selrolix.dalsaren.model.BaseModel

data class Prime(
    val expires_time: String,
    var is_prime: Boolean
): BaseModel()
