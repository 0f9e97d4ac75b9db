/*
 * Produces a fresh SwipeUpToUseCase each time it is invoked, typed as Any.
 */
package com.selrolix.dalsaren.ui.story

import com.selrolix.dalsaren.ui.video.usecase.SwipeUpToUseCase

class SwipeUpLazyLoad : Function0<Any> {
    override fun invoke(): Any {
        return SwipeUpToUseCase()
    }
}
