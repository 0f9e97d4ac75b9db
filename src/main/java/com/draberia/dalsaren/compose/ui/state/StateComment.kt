/*
 * Shows one of four views inside a top-start Box, chosen by the current state in a
 * PageStateHolder: content, empty, error or loading. By default the holder is created with
 * rememberSaveable and starts in Loading. Entering the loading branch launches the caller's
 * loading callback. The error view sits in a clickable box whose click writes Loading back to the
 * holder, which brings back the loading branch and runs the callback again.
 */
package com.draberia.dalsaren.compose.ui.state

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import unnamed.PageState
import unnamed.PageStateHolder

/**
 * The argument only seeds the holder on first composition, because rememberSaveable returns the
 * same holder on later recompositions.
 */
@Composable
fun rememberPageState(state: PageState = PageState.Loading): PageStateHolder =
    rememberSaveable { PageStateHolder(state) }

@Composable
fun StateBoxCompose(
    block: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // The clickable modifier makes the whole box area run block when tapped.
    Box(
        modifier = Modifier
            .clickable(onClick = block),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

@Composable
fun <T> StateComment(
    modifier: Modifier = Modifier,
    pageState: PageStateHolder = rememberPageState(),
    loading: () -> Unit,
    loadingComponentBlock: (@Composable BoxScope.() -> Unit)? = {},
    emptyComponentBlock: (@Composable BoxScope.(PageState.Empty) -> Unit)? = {},
    errorComponentBlock: (@Composable BoxScope.(PageState.Error) -> Unit)? = {},
    contentComponentBlock: @Composable BoxScope.(PageState.Content<T>) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (val state = pageState.state) {
            is PageState.Content<*> -> {
                // The branch matches with a star projection because T is erased at runtime, then
                // casts to the caller's T.
                contentComponentBlock(state as PageState.Content<T>)
            }
            is PageState.Empty -> {
                // With a null block the Empty branch draws nothing.
                emptyComponentBlock?.invoke(this, state)
            }
            is PageState.Error -> {
                // Tapping the error view switches the page back to loading.
                StateBoxCompose(
                    block = {
                        pageState.state = PageState.Loading
                    },
                    content = { errorComponentBlock?.invoke(this, state) }
                )
            }
            is PageState.Loading -> {
                // The loading view is composed at the same time as the effect below is launched.
                loadingComponentBlock?.invoke(this)
                // Runs once each time the page enters Loading, not on every recomposition.
                LaunchedEffect(Unit) {
                    loading()
                }
            }
        }
    }
}
