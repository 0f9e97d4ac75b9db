/*
 * Wraps user-facing error text in a value class, giving messages their own type.
 */
package com.draberia.dalsaren.common.net.error

@JvmInline
value class ExceptionMessage(val message: String)
