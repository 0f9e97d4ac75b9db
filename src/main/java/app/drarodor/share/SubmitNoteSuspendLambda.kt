package app.drarodor.share

import kotlinx.coroutines.CoroutineScope

// Coroutine block that hides the loading indicator shown while a note is submitted.
fun submitNoteSuspendLambda(outer: RecipeCommentItem): suspend CoroutineScope.() -> Unit = {
    outer.loadingHandler.showLoading(false)
}
