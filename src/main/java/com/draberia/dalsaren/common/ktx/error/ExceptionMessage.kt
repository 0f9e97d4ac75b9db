/*
 * Wraps error display text in an inline type, usually represented as String.
 */
package com.draberia.dalsaren.common.ktx.error

inline class ExceptionMessage(val message: String)
