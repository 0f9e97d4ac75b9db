/*
 * Immutable value pairing a label name with its checked state.
 */
package com.selrolix.dalsaren.ui.main.plan

data class Label (val name: String, val check: Boolean)
