/*
 * Builds a leaderboard screen in Compose: a title bar with a back button, a title and a time line,
 * above a list that shows a loading or loaded state. LeaderPager stacks TitleBar over LeaderPage.
 * Both call viewModel() for LeaderBoardViewModel, so under the same ViewModelStoreOwner they share
 * one instance. TitleBar reads the time from it, and LeaderPage reads the page state and asks it
 * to load the leaderboard. ContentList picks a row composable for each item subtype and reports
 * taps upward as the item's id.
 */
package com.selrolix.dalsaren.ui.leaderboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.draberia.dalsaren.common.ui.state.compose.StateComment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.leaderboard.data.LeaderBoardItem

@Composable
fun TitleBar(onBack: () -> Unit) {
    val viewModel: LeaderBoardViewModel = viewModel()
    // remember is keyed on the view model, so getTime() is called once per view model instance
    // rather than on every recomposition; "xxx" is shown until the flow emits its first value.
    val time by remember(viewModel) { viewModel.getTime() }.collectAsState("xxx")

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // One reference each for the back button, the title text and the time text.
        val (backRef, titleRef, timeRef) = createRefs()
        IconButton(
            onClick = onBack, modifier = Modifier
                .size(50.dp)
                .padding(12.dp)
                .constrainAs(backRef) {
                    // Keeps the 50dp back button vertically centred in the bar and 12dp from the
                    // start edge, independent of the two text lines.
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start, margin = 12.dp)
                }
        ) {
            AsyncImage(
                model = R.drawable.ic_vector_back,
                modifier = Modifier.fillMaxSize(),
                contentDescription = "返回"
            )
        }
        Text(
            AOSPUtils.getString(R.string.recipe_leader_board_title),
            modifier = Modifier.constrainAs(titleRef) {
                // Linking both horizontal sides to the parent centres the title horizontally.
                linkTo(parent.start, parent.end)
                top.linkTo(parent.top)
                // Tying the title's bottom to the time's top pairs the two texts for the vertical
                // chain below.
                bottom.linkTo(timeRef.top)
            },
            color = LcTheme.composeColors.textTitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            time,
            modifier = Modifier.constrainAs(timeRef) {
                linkTo(parent.start, parent.end)
                top.linkTo(titleRef.bottom)
                bottom.linkTo(timeRef.bottom)
            },
            color = LcTheme.composeColors.textTitle,
            fontSize = 11.sp
        )
        // Chains title and time vertically so they are laid out as one stacked group between the
        // parent's top and bottom.
        createVerticalChain(titleRef, timeRef)
    }
}

@Composable
fun LeaderPager(onBack: () -> Unit, onItemClick: (String) -> Unit) {
    // The background is set on the Column, so it covers both the title bar and the list.
    Column(modifier = Modifier.background(LcTheme.composeColors.background)) {
        TitleBar(onBack = onBack)
        LeaderPage(onItemClick = onItemClick)
    }
}

@Composable
fun LeaderPage(onItemClick: (String) -> Unit) {
    val viewModel: LeaderBoardViewModel = viewModel()
    val state by viewModel.pageState.collectAsState()
    // The page state is passed straight to StateComment, with loadLeaderBoard as the onLoading
    // callback; the content lambda builds the list from the value's t field.
    StateComment<List<LeaderBoardItem>>(
        modifier = Modifier.fillMaxSize(),
        pagingState = state,
        onLoading = {
            viewModel.loadLeaderBoard()
        }
    ) {
        ContentList(it.t,onItemClick)
    }
}


@Composable
fun ContentList(list: List<LeaderBoardItem>, onItemClick: (String) -> Unit) {
    LazyColumn(
        contentPadding = PaddingValues(top = 16.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Items are addressed by index with no keys, so rows are identified by position when the
        // list changes.
        items(list.size) {
            val item = list[it]
            // Every clickable row has its own remembered interaction source and a null indication,
            // so taps give no ripple and pass only the item's id. RankingItemLine is drawn as a
            // 0.5dp divider that takes no clicks.
            when (item) {
                is LeaderBoardItem.RankingItem -> LeaderBoardItem(
                    item,
                    Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onItemClick(item.id) }
                        )
                        .padding(horizontal = 24.dp)
                )

                is LeaderBoardItem.RankingItemList -> LeaderBorderItem(
                    item,
                    Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onItemClick(item.id) }
                        )
                        .padding(horizontal = 24.dp)
                )

                is LeaderBoardItem.RankingItemMore -> LeaderBoardItemMore(
                    Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onItemClick(item.id) }
                        )
                        .padding(horizontal = 24.dp)
                )

                is LeaderBoardItem.RankingItemLine -> Divider(
                    Modifier
                        .padding(
                            start = 24.dp,
                            end = 24.dp,
                            top = 10.dp,
                            bottom = 10.dp,
                        )
                        .fillMaxWidth()
                        .height(0.5.dp)
                )
            }
        }

    }
}
