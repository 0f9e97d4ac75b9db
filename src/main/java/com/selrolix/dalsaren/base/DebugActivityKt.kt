/*
 * Holds the "ViewMeasure" tag that ViewRoot fetches through getTag().
 */
package com.selrolix.dalsaren.base

private const val TAG = "ViewMeasure"

internal fun getTag() = TAG
