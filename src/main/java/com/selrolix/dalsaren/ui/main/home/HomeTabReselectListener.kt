/*
 * Handles a home tab being selected again: logs the position, posts it on the RxBus as an
 * OnHomeTabReSelectEvent, then records a tab click.
 */
package com.selrolix.dalsaren.ui.main.home

import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

object HomeTabReselectListener : (Int) -> Unit {
    override fun invoke(position: Int) {
        LCLogger.logDebug("HomeActivity", "OnHomeTabReSelectEvent $position")
        RxBus.getDefault().post(OnHomeTabReSelectEvent(position))
        TrackUtil.trackTabClick(position)
    }
}
