/*
 * Shows one of four page states held by a PageState, inside a centered Box. rememberPageState
 * keeps one PageState across recompositions. StateComment reads its state and picks the success,
 * loading, error or empty content. StateBoxCompose wraps content in a clickable centered Box.
 * Tapping the error view sets the state back to Loading, and that branch then calls onLoading.
 */
package com.draberia.dalsaren.common.ui.state.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun rememberPageState(
    data: PageData = PageData.Loading,
) = remember {
    // The data argument is read only on first composition, because remember has no key here, so
    // later values passed in are ignored.
    PageState(data)
}


@Composable
fun StateBox(onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    StateBoxCompose(onClick, content)
}

@Composable
internal fun <T : Any> StateComment(
    modifier: Modifier = Modifier,
    pagingState: PageState = rememberPageState(),
    onLoading: () -> Unit,
    loadingContent: (@Composable BoxScope.() -> Unit)? = StateComposeConfig.loadingContent,
    emptyContent: (@Composable BoxScope.(PageData.Empty) -> Unit)? = StateComposeConfig.emptyContent,
    errorContent: (@Composable BoxScope.(PageData.Error) -> Unit)? = StateComposeConfig.errorContent,
    successContent: @Composable BoxScope.(PageData.Success<T>) -> Unit,

    ) {
    Box(modifier, Alignment.Center) {
        when (val result = pagingState.state) {
            is PageData.Success<*> -> {
                // Generic types are erased at runtime, so this cast only narrows the result to the
                // caller's T.
                successContent(this, result as PageData.Success<T>)
            }

            is PageData.Loading -> {
                // A null content slot draws nothing, which leaves the centered box empty.
                loadingContent?.invoke(this)
                // Runs once each time the page enters Loading, not on every recomposition.
                remember(pagingState) { onLoading() }
            }

            is PageData.Error -> {
                // Tapping anywhere in the error view sets the state to Loading, which recomposes
                // into the Loading branch.
                StateBoxCompose({ pagingState.state = PageData.Loading }) {
                    errorContent?.invoke(this, result)
                }
            }

            is PageData.Empty -> {
                emptyContent?.invoke(this, result)
            }

            else -> {}
        }
    }


}

@Composable
internal fun StateBoxCompose(onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    // The Box sizes to its content, so only that area responds to clicks.
    Box(
        modifier = Modifier
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
