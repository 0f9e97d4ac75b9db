package com.pelvetix.floatingx.listener

/** Keeps the floating view's position between launches. */
interface IFxConfigStorage {
    fun hasConfig(): Boolean

    fun getX(): Float

    fun getY(): Float

    fun update(x: Float, y: Float)
}
