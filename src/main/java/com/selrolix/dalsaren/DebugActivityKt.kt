/*
 * Holds the log tag read by ViewRoot's layout and draw callbacks.
 */
package com.selrolix.dalsaren

val viewMeasureTag = "ViewMeasure"
