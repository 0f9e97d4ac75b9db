// Stand-in for Epoxy's compose interop (com.airbnb.android:epoxy-compose, not served): real work, an Epoxy
// model that shows a composable in a ComposeView; a change of any key makes Epoxy bind it again.
package com.airbnb.epoxy

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

private class ComposeEpoxyModel(
    private val keys: Array<out Any?>,
    private val composeFunction: @Composable () -> Unit
) : EpoxyModelWithView<ComposeView>() {

    override fun buildView(parent: ViewGroup): ComposeView = ComposeView(parent.context)

    override fun bind(view: ComposeView) {
        super.bind(view)
        view.setContent(composeFunction)
    }

    override fun equals(other: Any?): Boolean =
        other is ComposeEpoxyModel && super.equals(other) && keys.contentEquals(other.keys)

    override fun hashCode(): Int = 31 * super.hashCode() + keys.contentHashCode()
}

fun EpoxyController.composableInterop(id: String, vararg keys: Any?, composeFunction: @Composable () -> Unit) {
    add(ComposeEpoxyModel(keys, composeFunction).id(id))
}
