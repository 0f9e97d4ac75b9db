/*
 * Carries a payment outcome flag and the source it came from, with hand-written equality so events
 * with the same flag and source compare and hash alike.
 */
package com.selrolix.dalsaren.ui.prime

class PayEvent(val success: Boolean, val from: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayEvent) return false

        if (success != other.success) return false
        if (from != other.from) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 1 or 0 from the flag, then folds in the source using the usual 31
        // multiplier.
        var result = if (success) 1 else 0
        result = 31 * result + from.hashCode()
        return result
    }

    override fun toString(): String {
        return "PayEvent(success=$success, from=$from)"
    }
}
