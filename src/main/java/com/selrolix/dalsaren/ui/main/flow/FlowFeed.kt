/*
 * Defines the sealed set of entries shown in a feed list, each built from a server feed model by a
 * companion factory that turns nullable nested fields into non-null values, using empty strings,
 * zero or false when data is missing. Every entry passes an id and a type int to the base class,
 * and most data-class subclasses repeat them as id1/type1 so they count in equals and copy.
 * Several subclasses carry Long fields defaulting to Long.MIN_VALUE (checkDarkMode,
 * shouldForceRefresh and similar); changing one through copy gives an entry that is no longer
 * equal to the old one. The Charts and StoryAlbum factories return a Title paired with the entry,
 * so a caller gets two list items from one feed.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.graphics.Color
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.home.BannerFeed
import com.selrolix.dalsaren.model.home.ChartsFeed
import com.selrolix.dalsaren.model.home.LinkFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.model.home.ShareFeed
import com.selrolix.dalsaren.model.home.StoryAlbumFeed
import com.selrolix.dalsaren.model.home.StoryFeed
import com.selrolix.dalsaren.model.home.TitleFeed
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.story.model.Story

/**
 * id and type are plain constructor properties of the base class, so they take no part in a
 * subclass's data-class equality unless the subclass repeats them as its own constructor fields.
 */
sealed class FlowFeed(
    val id: String,
    val type: Int,
) : BaseModel() {

    data class Note(
        val id1: String,
        val type1: Int,
        val userName: String,
        val userImageUrl: String,
        val digged: Boolean,
        val diggs: Int,
        val noteText: String,
        val noteImageUrl: String,
        val noteId: String,
        val userId: String,
        val recipeId: String,
        val recipeImageUrl: String,
        val isExpand: Boolean = false,
        val performDiggAnim: Boolean = false,
        val isUserVip: Boolean,
        val checkDarkMode: Long = Long.MIN_VALUE,
    ) : FlowFeed(id1, type1) {
        companion object {
            /**
             * Adds the suffix "_Note" to the feed id so this entry's id differs from other entries
             * built from the same recipe feed. When the note or its user is absent, text and URL
             * fields become "", the digg count becomes 0, and the digged and VIP flags become
             * false. isExpand, performDiggAnim and checkDarkMode keep their defaults.
             */
            fun fromRecipeFeedAsNote(feed: RecipeFeed): Note {
                return Note(
                    feed.id + "_Note",
                    feed.type,
                    feed.data.note?.user?.name ?: "",
                    feed.data.note?.user?.image?.squareMicroRes ?: "",
                    feed.data.note?.diggedByReqUser ?: false,
                    feed.data.note?.nDiggs ?: 0,
                    feed.data.note?.text ?: "",
                    feed.data.note?.image?.squareMicroRes ?: "",
                    feed.data.note?.id?.toString() ?: "",
                    feed.data.note?.user?.id ?: "",
                    feed.data.id ?: "",
                    feed.data.image?.tinyRes ?: "",
                    isUserVip = feed.data.note?.user?.isPrime ?: false
                )
            }
        }
    }

    data class Share(
        val id1: String,
        val type1: Int,
        val imageUrl: String,
        val shareImageUrl: String,
        val shareTitle: String,
        val shareDes: String,
        val shareUrl: String,
        val chatTitle: String,
        val chatDes: String,
        val chatShareUrl: String,
        val chatShareImageUrl: String,
    ) : FlowFeed(id1, type1) {
        companion object {
            fun fromShareFeed(feed: ShareFeed): Share {
                // run makes feed.data the receiver, so the bare names below are read from
                // feed.data. Only the image URLs fall back to ""; the title, description and link
                // fields are passed through unchanged.
                return feed.data.run {
                    Share(
                        feed.id,
                        feed.type,
                        image?.largeRes ?: "",
                        sns_share_image?.microRes ?: "",
                        sns_share_title,
                        sns_share_desc,
                        sns_share_link,
                        chat_share_title,
                        chat_share_desc,
                        chat_share_link,
                        chat_share_image?.microRes ?: "",
                    )
                }
            }
        }
    }

    data class Link(
        val id1: String,
        val type1: Int,
        val imageUrl: String,
        val linkUrl: String,
    ) : FlowFeed(id1, type1) {
        companion object {
            /**
             * Unlike the other factories, image.mediumRes and url are read with no "" fallback.
             */
            fun fromLinkFeed(feed: LinkFeed): Link {
                return feed.data.run {
                    Link(
                        feed.id,
                        feed.type,
                        image.mediumRes,
                        url
                    )
                }
            }
        }
    }

    /**
     * Its id and type come from the companion constants. It is not a data class, so two instances
     * compare equal only if they are the same object.
     */
    class MemberPromptModel : FlowFeed(MEMBER_PROMPT_ID, MEMBER_PROMPT_TYPE)

    data class StoryModel(
        val id1: String,
        val type1: Int,
        val storyId: String,
        val name: String,
        val desc: String,
        val isPrime: Boolean,
        val squareImageUrl: String,
        val videoUrl: String,
        val imageUrl: String,
        val squareVideoUrl: String,
        val shouldForceRefresh: Long = Long.MIN_VALUE,
        val shouldPlay: Int = -1,
        val size: Int = 1,
        val checkDarkMode: Long = Long.MIN_VALUE,
    ) : FlowFeed(id1, type1) {
        companion object {
            /**
             * isPrime is true only when watchType is the string "2", so "1" or null give false.
             * videoUrl and imageUrl are always "" here. size becomes 0 when the feed has none, not
             * the constructor default of 1.
             */
            fun fromStoryFeed(feed: StoryFeed): StoryModel {
                return StoryModel(
                    feed.id,
                    feed.type,
                    feed.data.id,
                    feed.data.name,
                    feed.data.desc ?: "",
                    feed.data.watchType == "2",
                    feed.data.image?.squareSmallRes ?: "",
                    "",
                    "",
                    feed.data.squareVideo?.videoUrl ?: "",
                    size = feed.data.size ?: 0,
                )
            }
        }
    }

    data class FlowRecipeVideo(
        val id1: String,
        val type1: Int,
        val releaseVideo: Boolean,
        val shouldForceRefresh: Long = Long.MIN_VALUE,
        val shouldPlay: Int = -1,
        /**
         * 菜名
         */
        val name: String,
        /**
         * adj 名
         */
        val nameAj: String,
        /**
         * 图片的 url
         */
        val squareImageUrl: String,
        val imageUrl: String,
        /**
         * 视频url
         */
        val videoUrl: String,
        val squareVideoUrl: String,
        /**
         * 是否收藏
         */
        val collected: Boolean,
        /**
         * 收藏次数
         */
        val nCollected: Int,
        val url: String,
        val nNotes: Int,
        val nComments: Int,
        val watchType: Int = 1,
        val recipe: ApiRecipe? = null,
        val checkDarkMode: Long = Long.MIN_VALUE
    ) : FlowFeed(id1, type1) {
        companion object {
            fun fromRecipeFeedAsVideo(feed: RecipeFeed): FlowRecipeVideo {
                // The id is the recipe's own id, not feed.id, so two feeds carrying the same
                // recipe produce entries with the same id. releaseVideo always starts false, and
                // the full ApiRecipe is kept in recipe.
                return FlowRecipeVideo(
                    feed.data.id ?: "",
                    feed.type,
                    false,
                    name = feed.data.name ?: "",
                    nameAj = feed.data.nameAdj ?: "",
                    squareImageUrl = feed.data.image?.squareSmallRes ?: "",
                    imageUrl = feed.data.image?.smallRes ?: "",
                    videoUrl = feed.data.vodVideo?.videoUrl ?: "",
                    squareVideoUrl = feed.data.vodVideoSquare?.videoUrl ?: "",
                    collected = feed.data.collected,
                    nCollected = feed.data.nCollects?.let {
                        // nCollects arrives as a string: null or "" give 0, and "12" gives 12.
                        // Text that is not a whole number makes toInt throw NumberFormatException.
                        if (it.isEmpty()) {
                            0
                        } else {
                            it.toInt()
                        }
                    } ?: 0,
                    url = feed.data.url ?: "",
                    nNotes = feed.data.nNotes ?: 0,
                    nComments = feed.data.nComments ?: 0,
                    watchType = feed.data.watchType,
                    recipe = feed.data,
                )
            }
        }
    }

    /**
     * type1 defaults to 5, but fromBannerFeed always passes the feed's own type.
     */
    data class Banner(
        val shouldForceRefreshPlayState: Long = Long.MIN_VALUE,
        val shouldPlay: Int = -1,
        val type1: Int = 5,
        val id1: String,
        val recipes: List<RecommendRecipe>,
        val shouldPlayRecipeId: String = "",
        val shouldRefreshCollectState: Long = Long.MIN_VALUE,
        val refreshAll: Long = Long.MIN_VALUE,
        val darkmode: Long = Long.MIN_VALUE
    ) : FlowFeed(id1, type1) {
        companion object {
            fun fromBannerFeed(feed: BannerFeed): Banner {
                // The id gets the suffix "_Banner". Each ApiRecipe is turned into a
                // RecommendRecipe in list order, and an empty recipe list gives an empty banner.
                return Banner(
                    type1 = feed.type,
                    id1 = feed.id + "_Banner",
                    recipes = feed.data.recipes.map {
                        RecommendRecipe.fromApiRecipe(it)
                    }
                )

            }
        }
    }

    /**
     * The id is built from the text, so text "New" gives id "TitleNew", and two titles with the
     * same text share an id. The type is always 7. The default color is parsed from a hex string
     * each time the default is used.
     */
    data class Title(
        val text: String,
        val size: Float,
        val isBold: Boolean = true,
        val color: Int = Color.parseColor("#171717"),
        val checkDarkMode: Long = Long.MIN_VALUE,
    ) : FlowFeed("Title$text", 7) {

        companion object {
            /**
             * Top-level titles use size 22f, while the headers made by the Charts and StoryAlbum
             * factories use 19f.
             */
            fun fromTitleFeed(feed: TitleFeed) = Title(feed.data.title, 22f)
        }
    }

    data class Charts(
        val type1: Int,
        val id1: String,
        val recipes: List<RecommendRecipe>,
        val checkDarkMode: Long = Long.MIN_VALUE,
    ) : FlowFeed(id1, type1) {
        companion object {
            /**
             * Builds the 19f header Title and the Charts entry from the same feed. The id joins
             * the feed id, title and type, so id "3", title "Hot" and type 6 give "3_Hot_6".
             */
            fun fromChartsFeed(feed: ChartsFeed): Pair<Title, Charts> {
                return Title(
                    feed.data.title,
                    19f
                ) to Charts(
                    feed.type,
                    feed.id + "_" + feed.data.title + "_" + feed.type,
                    feed.data.recipes.map { RecommendRecipe.fromApiRecipe(it) }
                )
            }
        }
    }

    data class StoryAlbum(
        val type1: Int,
        val id1: String,
        val stories: List<Story>,
        val checkDarkMode: Long = Long.MIN_VALUE,
    ) : FlowFeed(id1, type1) {
        companion object {
            /**
             * Uses the same header-plus-entry scheme and the same id format as fromChartsFeed.
             * Each API story is turned into a Story through Story.fromApiStory, in list order.
             */
            fun fromStoryAlbumFeed(feed: StoryAlbumFeed): Pair<Title, StoryAlbum> {
                return Title(
                    feed.data.title,
                    19f
                ) to StoryAlbum(
                    feed.type,
                    feed.id + "_" + feed.data.title + "_" + feed.type,
                    feed.data.stories.map { Story.fromApiStory(it) }
                )
            }
        }
    }

    /**
     * MEMBER_PROMPT_ID and MEMBER_PROMPT_TYPE give MemberPromptModel its fixed id and type.
     * MEMBER_TAB_ID is not read by any code in this file.
     */
    companion object {
        const val MEMBER_PROMPT_ID = "453"
        const val MEMBER_PROMPT_TYPE = 499
        const val MEMBER_TAB_ID = "700000002"
    }
}
