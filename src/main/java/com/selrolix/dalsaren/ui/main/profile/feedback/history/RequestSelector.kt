/*
 * Property reference to the state's request field, which execute uses to store and read the async
 * result.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.history

import com.draberia.dalsaren.common.core.state.LcDefaultCursorState
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.feedback.FbTicket

internal val requestSelector =
    LcDefaultCursorState<FbTicket, Cursor>::request
