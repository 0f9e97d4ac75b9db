/*
 * Pairs a list item with its zero-based position; uploadPosition reports it one-based.
 */
package com.selrolix.dalsaren.model.usecase

data class ImpressionBean<T>(val data: T, val position: Int) {
    val uploadPosition: Int
        get() = position + 1
}
