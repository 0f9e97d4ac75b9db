/*
 * Declares injection points that fill the dependencies of an XCFApiRepository and an
 * OkHttpLibraryGlideModule.
 */
package com.selrolix.dalsaren.io.di

import com.selrolix.dalsaren.io.engine.XCFApiRepository
import com.selrolix.dalsaren.io.engine.glide.OkHttpLibraryGlideModule
import javax.inject.Singleton

@Singleton
interface NetComponent {
    fun inject(repository: XCFApiRepository)
    fun inject(glideModule: OkHttpLibraryGlideModule)
}
