package unnamed

/**
 * One page of a story album feed (a recipe video, a plain video or an image page).
 */
abstract class StoryFeedItem {
    abstract val recipeId: String
    abstract val watchType: Int
    abstract val currentStoryPos: Int
}
