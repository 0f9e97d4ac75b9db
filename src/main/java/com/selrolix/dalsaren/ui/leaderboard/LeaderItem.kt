/*
 * Draws leaderboard rows in Jetpack Compose. LeaderBorderItem places a rank number, avatar, name
 * and score on a fixed 46dp row for a RankingItemList. LeaderBoardItem draws a rank badge or
 * number through ImageTextWidget, next to a rounded pill whose width itemSize picks.
 * LeaderBoardItemMore shows a centred share image. Both row composables load a circle-cropped
 * avatar with Glide, format the score with DimensionUtil.formatCount and add the invt_hot drawable
 * after the name when the row is prime.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.glide.GlideImage
import com.draberia.dalsaren.common.compose.DrawableWrapper
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem.RankingItem
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem.RankingItemList

/**
 * Wraps the width to the content when the item asks for it and has no rank icon,
 * otherwise uses the item's own width.
 */
fun itemSize(
    modifier: Modifier,
    item: RankingItem,
): Modifier {
    // A user row without a rank icon shrinks to its content. Every other row takes item.ratio of
    // the width it is offered. Because itemSize is applied after the 12dp start padding, a ratio
    // of 0.5 fills half of what remains inside that padding.
    return if (item.isUser && item.rankRes == null) {
                modifier.wrapContentWidth()
            } else {
                modifier.fillMaxWidth(item.ratio)
            }
}

@Composable
fun LeaderBorderItem(
    list: RankingItemList,
    modifier: Modifier = Modifier,
) {
    // The 46dp height matches LeaderBoardItem, so both kinds of row line up when they appear in
    // the same list.
    ConstraintLayout(modifier.fillMaxWidth().height(46.dp)) {
        val (rank, avatar, name, heat) = createRefs()
        val item = list.data
        val user = item.user
        // The fixed 36dp width keeps the avatar column in the same place whether the rank has one
        // digit or three.
        Text(
                // rank counts from zero (as LeaderBoardViewModel reads it); the place shown counts from one
                text = (item.rank + 1).toString(),
                fontSize = 14.sp,
                color = LcTheme.composeColors.text,
                textAlign = TextAlign.Center,
                modifier =
                        Modifier
                                .requiredWidth(36.dp)
                                .constrainAs(rank) {
                                    start.linkTo(parent.start)
                                    centerVerticallyTo(parent)
                                }
        )
        // A missing image object or a missing small square resource both pass an empty model
        // string to Glide. circleCrop turns the avatar into a circle.
        GlideImage(
                imageModel = user.image?.squareSmallRes ?: "",
                modifier =
                        Modifier
                                .size(36.dp)
                                .constrainAs(avatar) {
                                    start.linkTo(rank.end)
                                    centerVerticallyTo(parent)
                                },
                requestOptions = RequestOptions().circleCrop(),
                contentDescription = user.name
        )
        // The name is held between the parent's top and the heat text's top, and the heat text is
        // linked below the name. This pair of links stacks the two texts under each other, next to
        // the avatar.
        DrawableWrapper(
                modifier =
                        Modifier
                                .padding(start = 20.dp, end = 20.dp)
                                .constrainAs(name) {
                                    start.linkTo(avatar.end)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(heat.top)
                                },
                endResId =
                        if (list.isPrime) {
                            R.drawable.invt_hot
                        } else {
                            null
                        }
        ) {
            // A null user name is shown as an empty string, so the row keeps its layout.
            Text(
                    text = list.data.user.name.orEmpty(),
                    fontSize = 14.sp,
                    color = LcTheme.composeColors.text
            )
        }
        // The score goes through formatCount with its flag set to true, and the fixed heat suffix
        // is then appended.
        Text(
                text = DimensionUtil.formatCount(item.diggScore, true) + " 热度",
                fontSize = 11.sp,
                color = LcTheme.composeColors.text,
                modifier =
                        Modifier.constrainAs(heat) {
                            start.linkTo(name.start)
                            top.linkTo(name.bottom)
                        }
        )
    }
}

@Composable
fun LeaderBoardItemMore(modifier: Modifier = Modifier) {
    // The image is only displayed here. No click handling is attached in this composable.
    Row(
            modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
    ) { Image(painterResource(R.drawable.round_share), contentDescription = "分享") }
}

@Composable
fun LeaderBoardItem(
    item: RankingItem,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween with two children keeps the rank column at the start and pushes the pill to the
    // end. A pill narrower than the remaining space therefore sits flush right.
    Row(
            modifier.fillMaxWidth().height(46.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge or number occupies a fixed 36x17dp slot, whichever of the two ImageTextWidget
        // draws.
        ImageTextWidget(item, Modifier.size(36.dp, 17.dp))
        ConstraintLayout(
                itemSize(
                        Modifier
                                .padding(start = 12.dp)
                                .background(
                                        color = LcTheme.composeColors.primarySecondary,
                                        RoundedCornerShape(46.dp)
                                ),
                        item
                ).fillMaxHeight()
        ) {
            // The avatar reference is used by the name's constraint before the avatar composable
            // is declared. ConstraintLayout resolves all references together, so the order does
            // not matter.
            val (name, heat, avatar) = createRefs()
            DrawableWrapper(
                    modifier =
                            Modifier.constrainAs(name) {
                                // The name is only given a bottom link here. The packed chain
                                // below supplies the vertical placement for both texts.
                                start.linkTo(avatar.end)
                                bottom.linkTo(heat.top)
                            },
                    endResId =
                            if (item.isPrime) {
                                R.drawable.invt_hot
                            } else {
                                null
                            }
            ) {
                Text(
                        text = item.data.user.name.orEmpty(),
                        fontSize = 14.sp,
                        color = LcTheme.composeColors.text
                )
            }
            Text(
                    text = DimensionUtil.formatCount(item.data.diggScore, true) + " 热度",
                    fontSize = 11.sp,
                    color = LcTheme.composeColors.text,
                    modifier =
                            Modifier.constrainAs(heat) { start.linkTo(name.start) }
            )
            // The packed chain centres the name and heat texts as one block inside the pill's
            // height, with no gap between them.
            createVerticalChain(name, heat, chainStyle = ChainStyle.Packed)
            GlideImage(
                    imageModel = item.data.user.image?.squareSmallRes ?: "",
                    modifier =
                            Modifier
                                    .size(36.dp)
                                    .constrainAs(avatar) {
                                        // The avatar sits at the pill's start edge and is
                                        // vertically centred, so the name chain begins right after
                                        // it.
                                        start.linkTo(parent.start)
                                        centerVerticallyTo(parent)
                                    },
                    requestOptions = RequestOptions().circleCrop(),
                    contentDescription = item.data.user.name
            )
        }
    }
}

/** Shows the item's rank icon if it has one, otherwise its rank number (above 50 shown as "50+"). */
@Composable
fun ImageTextWidget(item: RankingItem, modifier: Modifier) {
    // A rank icon takes priority. When there is one, the user's name is used as its content
    // description.
    if (item.rankRes != null) {
        Image(
                painterResource(item.rankRes),
                contentDescription = item.data.user.name,
                modifier = modifier
        )
    } else {
        Text(
                text = if (item.data.rank + 1 > 50) "50+" else (item.data.rank + 1).toString(),
                modifier = modifier,
                color = LcTheme.composeColors.text,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
        )
    }
}
