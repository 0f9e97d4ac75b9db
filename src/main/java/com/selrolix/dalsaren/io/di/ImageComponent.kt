/*
 * Declares an injection point that fills the dependencies of a RemoteImageRepository.
 */
package com.selrolix.dalsaren.io.di

import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import javax.inject.Singleton

@Singleton
interface ImageComponent {
    fun inject(repository: RemoteImageRepository)
}
