/*
 * Builds a TrackPvUseCase lazily on first access and runs the optional setup block on it once.
 */
package com.selrolix.dalsaren.model.usecase

import com.selrolix.dalsaren.usecase.TrackPvUseCase
import kotlin.LazyThreadSafetyMode

inline fun <reified T> createPvUseCase(noinline obj: (TrackPvUseCase<T>.() -> Unit)? = null) =
    lazy(LazyThreadSafetyMode.NONE) {
        TrackPvUseCase<T>().also {
            obj?.invoke(it)
        }
    }
