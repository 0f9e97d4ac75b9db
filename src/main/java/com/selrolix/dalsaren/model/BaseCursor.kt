/*
 * Holds the previous and next paging flags and their cursor strings, all of them non-null.
 */
package com.selrolix.dalsaren.model

data class BaseCursor(val has_next: Boolean,
                      val has_prev: Boolean,
                      val next_cursor: String,
                      val prev_cursor: String)
