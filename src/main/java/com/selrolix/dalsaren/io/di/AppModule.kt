/*
 * Holds one Application, which defaults to LCApp.getApp(), and returns it from getApplication().
 */
package com.selrolix.dalsaren.io.di

import android.app.Application
import com.selrolix.dalsaren.config.LCApp
import javax.inject.Singleton

class AppModule(private val application: Application = LCApp.getApp()) {

    @Singleton
    fun getApplication(): Application {
        return application
    }
}
