/*
 * Holds one non-null value of any type; equality and hashing follow that value.
 */
package com.selrolix.dalsaren.model

data class ContentModel<T : Any>(
    val content: T
)
