/*
 * A factory function object that builds a new AdRepository on every call and keeps no instance.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.io.repositories.AdRepository

class AdRepositoryFactory : () -> AdRepository {
    override fun invoke(): AdRepository {
        return AdRepository()
    }

}
