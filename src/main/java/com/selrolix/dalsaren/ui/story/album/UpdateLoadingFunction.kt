/*
 * Passes a nullable loading flag on to updateLoading, with null treated as false.
 */
package com.selrolix.dalsaren.ui.story.album

class UpdateLoadingFunction(private val fragment: StoryVideoFragment) : kotlin.jvm.functions.Function1<kotlin.Boolean?, kotlin.Unit> {
    override fun invoke(b: Boolean?) {
        fragment.updateLoading(b == true)
    }
}
