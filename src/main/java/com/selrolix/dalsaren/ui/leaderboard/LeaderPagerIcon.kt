/*
 * Draws the leaderboard query drawable, tinted with the current theme's icon color.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.LcTheme

@Composable
fun renderIcon(){
    // The content description is read from a string resource through AOSPUtils.getString, so
    // screen readers announce a leaderboard label.
    Image(painter = painterResource(id = R.drawable.leader_query),
    contentDescription = AOSPUtils.getString(R.string.leaderboard), colorFilter = ColorFilter.tint(LcTheme.composeColors.icon))
}
