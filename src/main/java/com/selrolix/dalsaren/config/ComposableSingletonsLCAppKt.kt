/*
 * Holds one reusable Box-content lambda that places an XML-inflated Android view inside Compose,
 * sized to fill the surrounding box.
 */
package com.selrolix.dalsaren.config

import android.view.View
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

internal object ComposableSingletonsLCAppKt {
  /**
   * The view is inflated with a null parent, so the layout root's own size settings are dropped,
   * and fillMaxSize sets the size instead.
   */
  val `lambda-1`: @Composable BoxScope.() -> Unit = {
    AndroidView(
        { context -> View.inflate(context, com.selrolix.dalsaren.R.layout.view_lc_app_compose_host, null) }, Modifier.fillMaxSize())
  }
}
