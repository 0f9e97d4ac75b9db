package com.pelvetix.floatingx.assist

/** The corner the floating view starts from. */
enum class Direction {
    LEFT_OR_TOP,
    RIGHT_OR_TOP,
    LEFT_OR_BOTTOM,
    RIGHT_OR_BOTTOM
}
