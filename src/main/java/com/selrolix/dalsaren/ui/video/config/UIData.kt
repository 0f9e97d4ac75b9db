/*
 * Holds a mutable width and height pair that compares and hashes by value; reset zeroes both.
 */
package com.selrolix.dalsaren.ui.video.config

class UIData(var width: Int = 0, var height: Int = 0) {
    fun reset() {
        width = 0
        height = 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIData) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        // Combines both sizes, e.g. width 2 and height 3 give 31*2+3 = 65.
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "UIData(w=$width, h=$height)"
    }

}
