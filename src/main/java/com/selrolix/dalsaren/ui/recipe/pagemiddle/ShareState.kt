/*
 * Empty Mavericks state for the share view model, adding nothing to LanfanState.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.draberia.dalsaren.common.core.LanfanState

class ShareState:LanfanState()
