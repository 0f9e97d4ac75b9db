/*
 * Holds a pair of colour integers, one dark and one light.
 */
package com.selrolix.dalsaren.io.engine.image

class ColorMode(val darkColor: Int, val lightColor: Int)
