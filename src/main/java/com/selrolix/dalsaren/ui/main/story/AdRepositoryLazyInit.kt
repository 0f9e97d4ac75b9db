/*
 * Builds and returns a new AdRepository on every invocation.
 */
package com.selrolix.dalsaren.ui.main.story

import com.selrolix.dalsaren.io.repositories.AdRepository

class AdRepositoryLazyInit: () -> Any {
    override fun invoke(): Any {
        return AdRepository()
    }
}
