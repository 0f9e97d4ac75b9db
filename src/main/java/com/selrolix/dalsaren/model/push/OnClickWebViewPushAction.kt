/*
 * Immutable value holder carrying a single location string, with generated equality and copy.
 */
package com.selrolix.dalsaren.model.push

public data class OnClickWebViewPushAction(
  val location: String
)
