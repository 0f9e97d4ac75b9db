/*
 * Lazily builds any use case through its public no-argument constructor, unsynchronized by
 * default.
 */
package com.selrolix.dalsaren.model.usecase

inline fun <reified T : IUseCase> useCase(lazyMode: LazyThreadSafetyMode = LazyThreadSafetyMode.NONE) =
    lazy(lazyMode) { T::class.java.newInstance() }
