/*
 * Draws one settings row for a user: a round avatar on the left, the user's name in the middle
 * with a badge for prime users, and a pill-shaped button on the right that passes the user's id to
 * the callback when tapped. A ConstraintLayout positions the three parts against each other. The
 * name block sits in the gap between the avatar and the button, so a long name is cut short
 * instead of pushing the button away.
 */
package com.selrolix.dalsaren.ui.settings.items

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.glide.GlideImage
import com.draberia.dalsaren.common.compose.DrawableWrapper
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.model.user.User

@Composable
fun UserItem(
    user: User,
    callback: (userId: String) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp)
            .fillMaxWidth(),
    ) {
        // One reference per child; each child's constraints can name another's reference, e.g. the
        // name block uses both avatarRef and rowRef.
        val (avatarRef, badgeRef, rowRef) = createRefs()
        with(LcTheme.composeColors) {
            // When user.image is null, or has no squareSmallRes, an empty string is passed as the
            // image; circleCrop makes the picture round inside the 36dp square.
            GlideImage(
                user.image?.squareSmallRes ?: "",
                modifier = Modifier
                    .size(36.dp)
                    .constrainAs(avatarRef) {
                        start.linkTo(parent.start, margin = 5.dp)
                        centerVerticallyTo(parent)
                    },
                requestOptions = RequestOptions().circleCrop(),
                contentDescription = user.name,
            )

            // The badge drawable is passed only when isPrime is true; otherwise endResId is null.
            DrawableWrapper(
                endResId = if (user.isPrime) R.drawable.ic_row_vip else null,
                modifier = Modifier.constrainAs(badgeRef) {
                    // Bias 0 pushes the name block to the left of its gap, 16dp after the avatar,
                    // leaving at least 10dp before the button.
                    linkTo(
                        start = avatarRef.end,
                        end = rowRef.start,
                        startMargin = 16.dp,
                        endMargin = 10.dp,
                        bias = 0.0f
                    )
                    centerVerticallyTo(parent)
                    // The width follows the text but never goes past the constrained gap, so an
                    // overlong name is ellipsized on one line.
                    width = Dimension.preferredWrapContent
                }) {
                Text(
                    text = user.name,
                    color = textTitle,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The corner radius of 18dp is half the 36dp height, which rounds the ends fully;
            // clickable comes after background, so the whole pill takes taps.
            Box(
                modifier = Modifier
                    .constrainAs(rowRef) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .wrapContentWidth()
                    .height(36.dp)
                    .background(primarySecondary, RoundedCornerShape(18.dp))
                    .clickable { callback(user.id) },
                contentAlignment = Alignment.Center,
            ) {
                // This label is a fixed literal, not a string resource.
                Text("移出黑名单",
                    modifier = Modifier.padding(
                        start = 10.dp,
                        top = 8.dp,
                        end = 10.dp,
                        bottom = 8.dp
                    ),
                    color = primary,
                    fontSize = 14.sp)
            }

        }
    }
}
