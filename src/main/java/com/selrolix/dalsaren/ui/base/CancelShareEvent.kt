/*
 * Defines an event value that carries only a tag string.
 */
package com.selrolix.dalsaren.ui.base

data class CancelShareEvent(val tag: String)
