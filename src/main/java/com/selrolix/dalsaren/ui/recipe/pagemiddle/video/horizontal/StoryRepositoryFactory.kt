/*
 * A factory function object that builds a new StoryRepository on every call and keeps no instance.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.ui.story.StoryRepository

class StoryRepositoryFactory : () -> StoryRepository {
    override fun invoke(): StoryRepository {
        return StoryRepository()
    }

}
